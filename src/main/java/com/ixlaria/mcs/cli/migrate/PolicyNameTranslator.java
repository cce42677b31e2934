package com.ixlaria.mcs.cli.migrate;

/**
 * Turns an old policy name into the name of its policy file in the
 * file-based repository.
 */
public class PolicyNameTranslator {

    /**
     * The character that replaces each character a file name may not hold.
     */
    private char specialCharacter;

    /**
     * Construct a new instance of this class.
     *
     * @param specialCharacter the character that replaces each character
     * a file name may not hold.
     */
    public PolicyNameTranslator(char specialCharacter) {
        this.specialCharacter = specialCharacter;
    }

    /**
     * Translate a policy name: each character other than a letter, a digit,
     * '.', '-' and '_' is replaced by the special character, and the file
     * extension of the policy type is appended.
     *
     * @param policy the old policy name.
     * @param extension the file extension of the policy type.
     * @return the new policy name.
     */
    public String translatePolicyName(String policy, String extension) {
        StringBuffer buffer = new StringBuffer(policy.length() + extension.length());
        for (int i = 0; i < policy.length(); i++) {
            char c = policy.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_') {
                buffer.append(c);
            } else {
                buffer.append(specialCharacter);
            }
        }
        return buffer.append(extension).toString();
    }
}
