package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.AudioAssetIdentity;
import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.synergetics.ObjectHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * Accessor responsible for managing audio assets in XML repositories.
 */
public class XMLAudioAssetAccessor extends AbstractCachingAccessor
    implements XMLAccessorConstants {

  private static Category logger = Category
          .getInstance(XMLAudioAssetAccessor.class);


    /**
     * Comparator used to locate matching elements.
     */
    protected static ElementComparator identityComparator =
            new IdentityComparator();

    /**
     * Singleton identity selector.
     */
    protected static ElementSelector identitySelector = new IdentitySelector();

    private Collection dependentAccessors;

    /**
     * A reference to a local XMLAudioComponent accessor which is responsible for
     * the audio component that "owns" this audio asset.
     */
    private XMLAudioComponentAccessor parentAccessor;

    static Class audioAssetClass;        

    /**
     * Initializes a new instance of this class.
     */
    public XMLAudioAssetAccessor(XMLAudioComponentAccessor parentAccessor) {
      this.parentAccessor = parentAccessor;
      // Always an empty, immutable list. This accessor has no dependants, and callers cannot add
      // to the returned collection.
      this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // Implement RepositoryAccessor interface.
    public Class getSupportedClass() {
        // The first call resolves the class by name and stores it in the static field, and later
        // calls reuse it. The field stays null until then.
        return audioAssetClass == null ? (audioAssetClass =
                classForName("com.ixlaria.mcs.assets.AudioAsset")) : audioAssetClass;
    }

    // Implement RepositoryAccessor interface.
    public Collection getDependentAccessors() {
      return dependentAccessors;
    }


    // Implement AbstractRepositoryAccessor method.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        AudioAsset o = (AudioAsset) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        Element parentElement = parentAccessor.getElement(connection,
                o.getIdentity(), false, true);

        // The comparator only looks at encoding, so an asset is placed by its encoding within the
        // parent.
        Element element = XMLAccessorHelper.createElement(parentElement,
            "audioAsset", identityComparator, o.getIdentity());

        // Update the element.
        String stringValue;
        int intValue;

        stringValue = o.getAssetGroupName();
        checkAssetGroupName(stringValue);
        if (null != stringValue) {
            element.setAttribute("assetGroupName", stringValue);
        }

        stringValue = o.getValue();
        checkValue(stringValue);
        if (null != stringValue) {
            element.setAttribute("value", stringValue);
        }

        intValue = o.getEncoding();
        // An unknown encoding throws here, before the document is written. The attribute is always
        // set because the identity requires an encoding.
        stringValue = mapEncodingToExternal(intValue);
        // mandatory, no need to check
        element.setAttribute("encoding", stringValue);

        // The whole document holding the parent component is written back, keyed by the asset's
        // name. Audio assets take their name from the owning component, so this is the component's
        // entry.
        xmlConnection.updateElement("audioComponents", o.getName(),
                element.getDocument());
    }

    // Implement AbstractRepositoryAccessor method.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {


         AudioAsset o = (AudioAsset) object;
         XMLRepositoryConnection xmlConnection =
                 (XMLRepositoryConnection) connection;
         // Unlike retrieveObjectImpl, the null check is not applied to the parent element here.
         Element parentElement = parentAccessor.getElement(connection,
                 o.getIdentity(), false, true);

         // Find the element.
         Element element = XMLAccessorHelper.getElement(parentElement,
             "audioAsset", identityComparator, o.getIdentity(), false, true);

         // Update the element.
         String stringValue;
         int intValue;

         stringValue = o.getAssetGroupName();
         checkAssetGroupName(stringValue);
         // Unlike addObjectImpl, a null value removes any stored attribute, so clearing a field
         // persists.
         if (null == stringValue) {
             element.removeAttribute("assetGroupName");
         } else {
             element.setAttribute("assetGroupName", stringValue);
         }

         stringValue = o.getValue();
         checkValue(stringValue);
         if (null == stringValue) {
             element.removeAttribute("value");
         } else {
             element.setAttribute("value", stringValue);
         }

         intValue = o.getEncoding();
         stringValue = mapEncodingToExternal(intValue);
         // mandatory, no need to check
         element.setAttribute("encoding", stringValue);

         xmlConnection.updateElement("audioComponents", o.getName(),
                 element.getDocument());

    }

    // Implement AbstractRepositoryAccessor method.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {


        // Cast the audio asset identity
        AudioAssetIdentity id = (AudioAssetIdentity) identity;

        // Check the audio assets name.
        String name = id.getName();
        // The name is checked only on removal, where it is used directly as the repository key
        // below.
        checkName(name);

        // Cast the repository connection.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the parent audio component element.
        Element parentElement = parentAccessor.getElement(connection,
                id, false, true);

       // Remove the element
       XMLAccessorHelper.removeElement(parentElement,
          "audioAsset", identityComparator, id);

       // Update the repository data.
       xmlConnection.updateElement("audioComponents", name,
                parentElement.getDocument());

    }

    // Implement AbstractRepositoryAccessor method.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Cast the audio asset identity
        AudioAssetIdentity id = (AudioAssetIdentity) identity;

        // Get the parent audioComponent element.
        // This need not have been checked in.
        Element parentElement = parentAccessor.getElement(connection,
                id, false, false);

        // If the parentElement is null then it hasn't been checked in
        // and it doesn't exist so return null.
        if (null == parentElement) {
            // A missing parent yields null rather than an exception, so callers must handle an
            // absent asset.
            return null;
        }

        // Find the element.
        Element element = XMLAccessorHelper.findElement(parentElement,
            "audioAsset", identityComparator, id);

        // If the element does not exist then return null.
        if (element == null) {
            return null;
        }

        // Create the AudioAsset object.
        AudioAsset object = new AudioAsset();

        // Set the identity elements.
        object.setName(id.getName());
        // The encoding comes from the identity, not the element. The comparator matched on that
        // encoding, so the two agree.
        object.setEncoding(id.getEncoding());

        // Set the other values.
        String stringValue;

        stringValue = element.getAttributeValue("assetGroupName");
        if (null != stringValue) {
          object.setAssetGroupName(stringValue);
        }

        stringValue = element.getAttributeValue("value");
        if (null != stringValue) {
          object.setValue(stringValue);
        }

        return object;
    }

    // Implement RepositoryAccessor collection method.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
       // Intentionally does nothing.
    }

    // Implement RepositoryAccessor collection method.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

      AudioAsset original = (AudioAsset) this.retrieveObject(connection,
                                                               srcIdentity);
      if (original == null) {
        throw new RepositoryException("Repository contains no instance " +
            "of AudioAsset " + srcIdentity.getName());
      }

      AudioAssetIdentity dstId = (AudioAssetIdentity)dstIdentity;

      // The name and encoding come from the destination identity. Only the group name and value
      // are copied from the source.
      AudioAsset copy = new AudioAsset(dstId);
          copy.setAssetGroupName(original.getAssetGroupName());
          copy.setValue(original.getValue());

      // The copy is added through addObject rather than addObjectImpl.
      this.addObject(connection, copy);
    }

    // Implement RepositoryAccessor collection method.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Cast the audio component identity.
        AudioComponentIdentity parentId = (AudioComponentIdentity)
            parent;

        // Get the parent audioComponent element.
        // This does not have to be checked in - a null will be returned if
        // it hasn't been version checked in.
        Element parentElement = parentAccessor.getElement(connection,
                parentId, false, false);

        // If the parentElement is null then it hasn't been checked in
        // and it doesn't exist so return an empty enumeration.
        if (parentElement == null
                || parentElement.getChildren().size() == 0) {
            // An empty enumeration is returned both when the parent is absent and when it has no
            // children at all.
            return AccessorHelper.getEmptyEnumeration();
        }

        // Enumerate the identities of the audio assets in the audio component.
        return new XMLSelectionEnumeration(parentElement, identitySelector);
    }

    // Implement RepositoryAccessor identity method.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // cast the parent identity
        AudioComponentIdentity parentId = (AudioComponentIdentity) parent ;

        // get the parent element to be provided by a collaborating accessor
        // this will be of type mcs:audioComponent
        Element parentElement = parentAccessor.getElement(connection, parentId,
                                                          false, true);


        // A parent with no children gives an immutable empty list. Otherwise a new ArrayList is
        // built.
        if (parentElement.getChildren().size() == 0) {
           return Collections.EMPTY_LIST;
        }

        List collection = new ArrayList();
        // Iterate through the audio assets in the audio component.
        List children = parentElement.getChildren();
        Iterator i = children.iterator();
        while (i.hasNext()) {
            Element element = (Element) i.next();

            // The component element may hold children other than audio assets. Those are skipped.
            if (!"audioAsset".equals(element.getName())) {
                continue;
            }

            // Construct the asset identity.
            String name = parentId.getName();

            String encodingStringValue;
            // A missing encoding attribute leaves 0. mapEncodingToExternal rejects 0, so such an
            // identity cannot be used to write the asset back.
            int encoding = 0;

            encodingStringValue = element.getAttributeValue("encoding");
            if (encodingStringValue != null) {
                encoding = mapEncodingFromExternal(encodingStringValue);
            }

            AudioAssetIdentity identity = new AudioAssetIdentity(
                                                    name, encoding);
            // Add the identity to the result.
            collection.add(identity);
        }

        return collection;
    }

    // Implement RepositoryAccessor collection method.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Always throws. Removing all children is not available for XML repositories.
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    // Implement RepositoryAccessor collection method.
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

       // cast the parent identity
       AudioComponentIdentity parentId = (AudioComponentIdentity) parent ;

       // get the parent element to be provided by a collaborating accessor
       // this will be of type mcs:audioComponent
       Element parentElement = parentAccessor.getElement(connection, parentId,
                                                         false, true);


       if (parentElement.getChildren().size() == 0) {
          return Collections.EMPTY_LIST;
       }

       List collection = new ArrayList();
       // Iterate through the local audio assets in the audio component.
       List children = parentElement.getChildren();
       Iterator i = children.iterator();
       while (i.hasNext()) {
           Element element = (Element) i.next();

           if (!"audioAsset".equals(element.getName())) {
               continue;
           }

           // Create the asset object
           AudioAsset object = new AudioAsset();

           // set its identity elements
           object.setName(parentId.getName());

           // set the other values
           String stringValue;
           int intValue;

           stringValue = element.getAttributeValue("assetGroupName");
           if (null != stringValue) {
             object.setAssetGroupName(stringValue);
           }

           stringValue = element.getAttributeValue("value");
           if (null != stringValue) {
             object.setValue(stringValue);
           }

           // When the attribute is absent, the encoding is left at the AudioAsset default instead
           // of being set.
           stringValue = element.getAttributeValue("encoding");
           if (null != stringValue) {
               intValue = mapEncodingFromExternal(stringValue);
               object.setEncoding(intValue);
           }

           // Add the asset object to the result.
           collection.add(object);
       }

       return collection;

    }

    // Implement RepositoryAccessor collection method.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Intentionally does nothing.
    }

    // Implement RepositoryAccessor lock method.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // Locking is delegated to the XML connection by identity. No element is read or changed.
        xmlConnection.lock(identity);
    }

    // Implement RepositoryAccessor unlock method.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.unlock(identity);
    }

    /**
     * Checks that a name is of the correct format for the repository.
     *
     * @param value The value that is to be checked.
     * @throws RepositoryException Thrown if the check fails.
     */
    private void checkName(String value)
            throws RepositoryException {

        if (value == null) {
            throw new RepositoryException(
                    "Missing required value for 'name'");
        }
        // name max length is 254
        if (value.length() > 255 - 1) {
            throw new RepositoryException(
                    "");
        }
    }


    /**
     * Checks that an assetGroupName is of the correct format for the repository.
     *
     * @param value The value that is to be checked.
     * @throws RepositoryException Thrown if the check fails.
     */

    private void checkAssetGroupName(String value)
            throws RepositoryException {

        // Null is allowed and means the attribute is absent. Only length is checked, and over 255
        // characters is rejected with an empty message.
        if (value == null) {
            return;
        }
        // assetGroupName max length is 255
        if (value.length() > 255) {
            throw new RepositoryException(
                    "");
        }
    }

    /**
     * Checks that a value is of the correct format for the repository.
     *
     * @param value The value that is to be checked.
     * @throws RepositoryException Thrown if the check fails.
     */
    private void checkValue(String value)
            throws RepositoryException {

        // Null is allowed. Strings over 255 characters are rejected.
        if (value == null) {
            return;
        }
        // value max length is 255
        if (value.length() > 255) {
            throw new RepositoryException(
                    "");
        }
    }

    /**
     * Maps an encoding between the external (DOM) and the internal
     * representations.
     *
     * @param value The external representation of the encoding as a String.
     * @return  The internal representation of the encoding as an int.
     */
    private static int mapEncodingFromExternal (String value)
        throws RepositoryException {

        int encoding;

        // Matching is exact and case-sensitive. A null or unlisted value falls through to the
        // exception rather than defaulting. This table must stay the inverse of
        // mapEncodingToExternal (for example "mp3" is 5 here and 5 maps back to "mp3"), so a new
        // encoding has to be added to both.
        if ("adcpm32".equals(value)) {encoding = 1;} else
        if ("amr".equals(value)) {encoding = 8;} else
        if ("basic".equals(value)) {encoding = 2;} else
        if ("gsm".equals(value)) {encoding = 3;} else
        if ("iMelody".equals(value)) {encoding = 9;} else
        if ("midi".equals(value)) {encoding = 4;} else
        if ("mp3".equals(value)) {encoding = 5;} else
        if ("nokring".equals(value)) {encoding = 13;} else
        if ("real".equals(value)) {encoding = 7;} else
        if ("rmf".equals(value)) {encoding = 12;} else
        if ("smaf".equals(value)) {encoding = 14;} else
        if ("spMidi".equals(value)) {encoding = 10;} else
        if ("wav".equals(value)) {encoding = 11;} else
        if ("windowsMedia".equals(value)) {encoding = 6;} else
        {
            throw new RepositoryException( "Unknown value \"" + 
                value + "\" for encoding");
        }

        return encoding;
    }

    /**
     * Maps an encoding between the internal and the external (DOM)
     * representations.
     *
     * @param value The internal representation of the encoding.
     * @return  The external representation of the encoding.
     */
    private static String mapEncodingToExternal (int value)
        throws RepositoryException {

        String encoding;

        // This is the reverse of mapEncodingFromExternal. Any int not listed, including 0, throws,
        // so an asset with an unset encoding cannot be written.
        if (1 == value) {encoding = "adcpm32";} else
        if (8 == value) {encoding = "amr";} else
        if (2 == value) {encoding = "basic";} else
        if (3 == value) {encoding = "gsm";} else
        if (9 == value) {encoding = "iMelody";} else
        if (4 == value) {encoding = "midi";} else
        if (5 == value) {encoding = "mp3";} else
        if (13 == value) {encoding = "nokring";} else
        if (7 == value) {encoding = "real";} else
        if (12 == value) {encoding = "rmf";} else
        if (14 == value) {encoding = "smaf";} else
        if (10 == value) {encoding = "spMidi";} else
        if (11 == value) {encoding = "wav";} else
        if (6 == value) {encoding = "windowsMedia";} else
        {
            throw new RepositoryException(
                "Unknown value \"" + value + "\" for encoding");
        }

        return encoding;
    }

    /**
     * Class loader method.
     *
     * @param className - the class name to load.
     * @return - the class.
     */
    static Class classForName(String className) {

        try {
            return Class.forName(className);

        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so getSupportedClass needs
            // no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Element comparator for identities.
     */
    private static class IdentityComparator implements ElementComparator {

        public IdentityComparator() {
        }

        // Implement ElementComparator interface.
        public int compare(Element element, Object object) {
            // Only equality tests are supported. Ordering by this comparator always throws.
            throw new UnsupportedOperationException();
        }

        // Implement ElementComparator interface.
        public boolean equal(Element element, Object object)
                throws RepositoryException {

            // Test against an Element or AudioAssetIdentity as appropriate.
            if (object instanceof Element) {
                // Any argument that is neither an Element nor an AudioAssetIdentity fails with a
                // ClassCastException.
                return equal(element, (Element) object);
            } else {
                return equal(element, (AudioAssetIdentity) object);
            }
        }

        // Compares an element against an audioAsset element.
        private boolean equal(Element e1, Element e2) {

            // Only the encoding distinguishes audio assets within the
            // same parent, so only compare that value.

            String s1;
            String s2;

            // Encodings are compared as their external strings, so no mapping is needed and
            // unknown values do not throw.
            s1 = e1.getAttributeValue("encoding");
            s2 = e2.getAttributeValue("encoding");

            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            return true;
        }

        // Compares an element against an audioAsset identity.
        private boolean equal(Element element, AudioAssetIdentity identity)
                throws RepositoryException {


            String stringValue;

            stringValue = element.getAttributeValue("encoding");
            // A missing or unknown encoding on the element throws a RepositoryException rather
            // than counting as no match.
            int encoding = mapEncodingFromExternal(stringValue);
            if (encoding != identity.getEncoding()) {
                return false;
            }

            return true;
        }
    }


    /**
     * The helper selector for identities.
     */
    private static class IdentitySelector implements ElementSelector {

        public IdentitySelector() {
        }

        // Implement ElementSelector interface.
        public boolean queryMatches(Element element) {
            return "audioAsset".equals(element.getName());
        }

        // Implement ElementSelector interface.
        public Object queryResult(Element element)
                throws RepositoryException {

            // Construct an audio asset identity from a mcs:audioAsset element.
            // Audio asset identity is made up of encoding and parent name.

            // Derive the parent name
            Element parent = element.getParent();
            // The identity's name is the parent component's "name" attribute. The asset element
            // has no name of its own.
            String name = parent.getAttributeValue("name");

            String encodingStringValue;
            // As in retrieveObjectIdentities, a missing encoding attribute yields 0.
            int encoding = 0;

            encodingStringValue = element.getAttributeValue("encoding");
            if (encodingStringValue != null) {
                encoding = mapEncodingFromExternal(encodingStringValue);
            }

            AudioAssetIdentity result = new AudioAssetIdentity(name, encoding);

            return result;

        }
    }
}
