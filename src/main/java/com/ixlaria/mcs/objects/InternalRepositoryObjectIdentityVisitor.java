/*
 * Declares twelve visit overloads, one per concrete identity type of this program, each taking a
 * caller-supplied argument and returning an Object result. An implementation must provide all
 * twelve, so adding an identity type here forces every visitor to handle it. Which overload runs
 * depends on the static type passed to visit.
 */
package com.ixlaria.mcs.objects;

import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.themes.DeviceThemeIdentity;
import com.ixlaria.mcs.themes.ThemeIdentity;

/**
 * The visitor of the identities of this program's own repository objects.
 */
public interface InternalRepositoryObjectIdentityVisitor
        extends RepositoryObjectIdentityVisitor {

    /**
     * Folder is visited directly, next to a separate overload for FolderIdentity.
     */
    public Object visit(Folder folder, Object argument);

    public Object visit(DeviceThemeIdentity identity, Object argument);

    public Object visit(FolderIdentity identity, Object argument);

    public Object visit(ImageComponentIdentity identity, Object argument);

    public Object visit(LinkComponentIdentity identity, Object argument);

    public Object visit(PluginAttributeIdentity identity, Object argument);

    public Object visit(RevisionIdentity identity, Object argument);

    public Object visit(RolloverImageComponentIdentity identity,
                        Object argument);

    public Object visit(ScriptComponentIdentity identity, Object argument);

    public Object visit(TextComponentIdentity identity, Object argument);

    public Object visit(ThemeIdentity identity, Object argument);

    public Object visit(UserInterfaceObjectIdentity identity, Object argument);
}
