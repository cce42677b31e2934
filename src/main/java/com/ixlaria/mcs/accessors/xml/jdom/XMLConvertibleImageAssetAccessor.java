package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * An XML repository accessor for image component assets. This
 * doesn't actually perform much function; most of the behaviour
 * of the superclass is sufficient. We just have to go from image
 * component name and asset name to the appropriate element in the
 * XML file, and know how to map image component asset field names
 * from our data structures to the corresponding element attribute
 * names. One interesting twist: we can't expect to be given the
 * parent identity before operating on asset objects, so once again
 * we have to know about the structure of image components with
 * assets to find the correct (sub)subelement.
 *
 */
public class XMLConvertibleImageAssetAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    private static Category logger = Category.getInstance
            (XMLConvertibleImageAssetAccessor.class);
 
  /**
   * Used to compare a selection of elements with a specific RepositoryObjectIdentity.
   */
  protected static ElementComparator identityComparator
                                           = new IdentityComparator();
  /**
   * A selector used when creating a list of RepositoryObjectIdentity entries
   * which are records of interest.
   */
  protected static ElementSelector identitySelector
                                       = new IdentitySelector();

    /**
     * The collection of the dependent accessor.
     * . At the moment there are no dependent accessors.
     */
    private Collection dependentAccessors;
    
    /**
     * The image component accessor (parent).
     */
    private XMLImageComponentAccessor parentAccessor;

    /**
     * Constructs an instance of this class with the given
     * parent (image component) accessor.
     *
     * @param parentAccessor  the parent accessor (image components)
     */
    public XMLConvertibleImageAssetAccessor(XMLImageComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        
        // No dependent accessors exist. The shared immutable empty list is returned as is.
        dependentAccessors = Collections.EMPTY_LIST;
    }
    
    /**
     * @see Accessor#getSupportedClass
     */
    public Class getSupportedClass() {
        // The Class is resolved on first call and cached in the static field. Later calls reuse
        // it.
        return (convertibleImageAssetClass == null) ?
            (convertibleImageAssetClass =
                classForName
                ("com.ixlaria.mcs.assets.ConvertibleImageAsset")) :
            convertibleImageAssetClass;
    }

      
    /**
     * @see Accessor#getDependentAccessors()
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    //
    // Javadoc inherited
    //
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        ConvertibleImageAsset asset = (ConvertibleImageAsset) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // The asset identity is handed to the image component accessor to find the enclosing
        // element, since assets are stored as children of their component's element.
        Element parent = parentAccessor.getElement
                (connection, asset.getIdentity(), false, true);
            Element element = XMLAccessorHelper.createElement(parent, "convertibleImageAsset",
                                                              identityComparator,
                                                              asset.getIdentity());    
        String stringValue;
        int intValue;

        stringValue = asset.getAssetGroupName();
        // A null group name is allowed and leaves the attribute off. A name longer than 255
        // characters throws.
        checkAssetGroupName(stringValue);
        if (stringValue != null) {
            element.setAttribute("assetGroupName", stringValue);
        }
        stringValue = asset.getValue();
        checkValue(stringValue);
        // A value is required. Null, or more than 255 characters, throws before the attribute is
        // set.
        element.setAttribute("value", stringValue);
        
        intValue = asset.getPixelsX();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsX", stringValue);

        intValue = asset.getPixelsY();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsY", stringValue);

        intValue = asset.getPixelDepth();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelDepth", stringValue);

        intValue = asset.getRendering();
        // Rendering must be 1 or 2, otherwise a RepositoryException is thrown.
        stringValue = mapRenderingToExternal(intValue);
        element.setAttribute("rendering", stringValue);

        intValue = asset.getEncoding();
        // Encoding must be one of the codes known to mapEncodingToExternal, otherwise a
        // RepositoryException is thrown.
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // The whole document holding the image component is written back under the asset's name,
        // which is also the component's name.
        xmlConnection.updateElement("imageComponents", asset.getName(),
                                    element.getDocument());
    }

    //
    // Javadoc inherited
    //
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        ConvertibleImageAsset asset = (ConvertibleImageAsset) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        Element parent = parentAccessor.getElement
                (connection, asset.getIdentity(), false, true);
        Element element = XMLAccessorHelper.getElement
                (parent, "convertibleImageAsset", identityComparator,
                 asset.getIdentity(), false, true);
        String stringValue;
        int intValue;

        stringValue = asset.getAssetGroupName();
        checkAssetGroupName(stringValue);
        // On update a null group name removes any stored attribute, so a cleared value does not
        // survive from the earlier version.
        if (stringValue == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName", stringValue);
        }
        stringValue = asset.getValue();
        checkValue(stringValue);
        element.setAttribute("value", stringValue);
        
        intValue = asset.getPixelsX();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsX", stringValue);

        intValue = asset.getPixelsY();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsY", stringValue);

        intValue = asset.getPixelDepth();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelDepth", stringValue);

        intValue = asset.getRendering();
        stringValue = mapRenderingToExternal(intValue);
        element.setAttribute("rendering", stringValue);

        intValue = asset.getEncoding();
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // The element was changed in place, so saving its owning document persists the update.
        xmlConnection.updateElement("imageComponents", asset.getName(),
                                    element.getDocument());
    }

    //
    // Javadoc inherited
    //
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        ConvertibleImageAssetIdentity assetIdentity =
                (ConvertibleImageAssetIdentity) identity;
        
        String name  = assetIdentity.getName();                
        // The name must be present and at most 254 characters long.
        checkName(name);
   
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
       
        Element parent = parentAccessor.getElement
                (connection, assetIdentity, false, true);
                 
        // With the always-true comparator, this removes a convertibleImageAsset child of the
        // component regardless of the identity's details.
        XMLAccessorHelper.removeElement
                (parent, "convertibleImageAsset", identityComparator, assetIdentity);

        // The parent's document is saved, since the removed element no longer belongs to one.
        xmlConnection.updateElement("imageComponents", name,
                                    parent.getDocument());
    }

    //
    // Javadoc inherited
    //
    protected RepositoryObject retrieveObjectImpl
            (RepositoryConnection connection,
             RepositoryObjectIdentity identity)
            throws RepositoryException {
        ConvertibleImageAssetIdentity assetIdentity =
                (ConvertibleImageAssetIdentity) identity;

        Element parent = parentAccessor.getElement
                (connection, assetIdentity, false, false);

        // A missing image component means there is no asset, so null is returned rather than an
        // exception.
        if (parent == null) {
            return null;
        }

        Element element = XMLAccessorHelper.findElement
                (parent, "convertibleImageAsset", identityComparator, assetIdentity);

        // The component exists but has no asset child, which also yields null.
        if (element == null) {
            return null;
        }

        ConvertibleImageAsset object = new ConvertibleImageAsset();
        // The name comes from the identity, not from the element, because the element carries no
        // name attribute of its own.
        object.setName(assetIdentity.getName());

        String stringValue;
        int intValue;

        // An absent attribute leaves the asset's default for that field, so partially filled
        // elements still load.
        stringValue = element.getAttributeValue("assetGroupName");
        if (stringValue != null) {
            object.setAssetGroupName(stringValue);
        }

        stringValue = element.getAttributeValue("value");
        if (stringValue != null) {
            object.setValue(stringValue);
        }

        stringValue = element.getAttributeValue("pixelsX");
        if (stringValue != null) {
            // A non-numeric attribute makes Integer.parseInt throw NumberFormatException, which is
            // not a RepositoryException.
            intValue = Integer.parseInt(stringValue);
            object.setPixelsX(intValue);
        }

        stringValue = element.getAttributeValue("pixelsY");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setPixelsY(intValue);
        }

        stringValue = element.getAttributeValue("pixelDepth");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setPixelDepth(intValue);
        }

        stringValue = element.getAttributeValue("rendering");
        if (stringValue != null) {
            // Unknown rendering or encoding text throws RepositoryException. Matching is exact and
            // case-sensitive.
            intValue = mapRenderingFromExternal(stringValue);
            object.setRendering(intValue);
        }
        
        stringValue = element.getAttributeValue("encoding");
        if (stringValue != null) {
            intValue = mapEncodingFromExternal(stringValue);
            object.setEncoding(intValue);
        }
        return object;
    }

    //
    // Javadoc inherited
    //
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity id,
                                    String newName)
            throws RepositoryException {
        // not supported
    }

    //
    // Javadoc inherited
    //
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity sourceIdentity,
                           RepositoryObjectIdentity destinationIdentity)
            throws RepositoryException {
        ConvertibleImageAsset source =
                (ConvertibleImageAsset) retrieveObject
                (connection, sourceIdentity);
        if (source == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ConvertibleImageAsset " + sourceIdentity.getName());
        }
        ConvertibleImageAssetIdentity dstId =
                (ConvertibleImageAssetIdentity) destinationIdentity;
        // The copy carries the destination identity. Every field is copied explicitly, so a field
        // added to ConvertibleImageAsset must also be added here.
        ConvertibleImageAsset destination = new ConvertibleImageAsset(dstId);

        // Copy source values into destination.
        destination.setAssetGroupName(source.getAssetGroupName());
        destination.setValue(source.getValue());
        destination.setPixelsX(source.getPixelsX());
        destination.setPixelsY(source.getPixelsY());
        destination.setPixelDepth(source.getPixelDepth());
        destination.setRendering(source.getRendering());
        destination.setEncoding(source.getEncoding());
        // The copy is stored through addObject, so the same field checks apply to it as to a new
        // asset.
        addObject(connection, destination);
    }

    //
    // Javadoc inherited
    //
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {

        ImageComponentIdentity specificParent =
                (ImageComponentIdentity) parent;

        //Get the parent element.
        Element parentElement =
                parentAccessor.getElement
                        (connection, specificParent, false, false);

         // A missing component and a component with no children both give an empty enumeration.
         // Non-asset children are filtered later by identitySelector.
         if ((parentElement == null) ||
            (parentElement.getChildren().size() == 0)) {
            return AccessorHelper.getEmptyEnumeration();
        }
        else{
            return new XMLSelectionEnumeration(parentElement,identitySelector);  
        }
    }

    //
    // Javadoc inherited
    //
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        ImageComponentIdentity specificParent =
                (ImageComponentIdentity) parent;

        //Get the parent element.
        Element parentElement =
            parentAccessor.getElement
                (connection, specificParent, false, true);

        // The empty result is the shared immutable list, so callers must not add to it.
        if (parentElement.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        Collection collection = new ArrayList();
        List children = parentElement.getChildren();
        for (Iterator i=children.iterator(); i.hasNext(); ) {
            Element element = (Element)i.next();
            // Other child elements of the image component are skipped.
            if (!"convertibleImageAsset".equals(element.getName())) {
                continue;
            }

            // Each identity takes the parent component's name, so with several asset elements the
            // collection holds that many identities with the same name.
            String name = specificParent.getName();
            ConvertibleImageAssetIdentity identity =
                    new ConvertibleImageAssetIdentity(name);

            collection.add(identity);
        }

        return collection;
    }

    //
    // Javadoc inherited
    //
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Bulk removal always throws for this accessor.
        throw new IllegalArgumentException
                ("Remove objects not supported in XML repositories");
    }

    //
    // Javadoc inherited
    //
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Unlike enumerateObjectIdentities, this looks the parent up with a last argument of true
        // and never checks the result for null.
        ImageComponentIdentity specificParent =
                (ImageComponentIdentity) parent;

        Element parentElement = parentAccessor.getElement
                (connection, specificParent, false, true);

        if (parentElement.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        Collection collection = new ArrayList();

        List children = parentElement.getChildren();
        for (Iterator i=children.iterator(); i.hasNext(); ) {
            Element element = (Element)i.next();
            if (!"convertibleImageAsset".equals(element.getName())) {
                continue;
            }

            ConvertibleImageAsset object = new ConvertibleImageAsset();
            // Every asset built here is named after the parent component, as in
            // retrieveObjectImpl.
            object.setName(specificParent.getName());

            String stringValue;
            int intValue;

            stringValue = element.getAttributeValue("assetGroupName");
            if (stringValue != null) {
                object.setAssetGroupName(stringValue);
            }

            stringValue = element.getAttributeValue("value");
            if (stringValue != null) {
                object.setValue(stringValue);
            }
            
            stringValue = element.getAttributeValue("pixelsX");
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setPixelsX(intValue);
            }

            stringValue = element.getAttributeValue("pixelsY");
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setPixelsY(intValue);
            }

            stringValue = element.getAttributeValue("pixelDepth");
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setPixelDepth(intValue);
            }

            stringValue = element.getAttributeValue("rendering");
            if (stringValue != null) {
                intValue = mapRenderingFromExternal(stringValue);
                object.setRendering(intValue);
            }
            
            stringValue = element.getAttributeValue("encoding");
            if (stringValue != null) {
                intValue = mapEncodingFromExternal(stringValue);
                object.setEncoding(intValue);
            }

            // The attribute decoding follows retrieveObjectImpl. A change to one must be made in
            // the other as well.
            collection.add(object);
        }

        return collection;
    }

    //
    // Javadoc inherited
    //
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // not supported
    }

    //
    // Javadoc inherited
    //
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // Locking is delegated to the XML connection using the asset identity as given.
        xmlConnection.lock(identity);
    }

    //
    // Javadoc inherited
    //
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.unlock(identity);
    }

    /**
     * Checks the name field. Throws an exception if it is invalid.
     *
     * @param value The value to check
     * @exception RepositoryException Thrown if the value is invalid
     */
    private void checkName(String value) throws RepositoryException {
        if (value == null) {
            throw new RepositoryException
                    ("Missing required value for 'name'");
        }
        // The limit is 254 here, while the group name and value allow 255.
        if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }    
    
    /**
     * Checks the asset group name field.
     * Throws an exception if it is invalid.
     *
     * @param value The value to check
     * @exception RepositoryException Thrown if the value is invalid
     */
    private void checkAssetGroupName(String value) throws RepositoryException {
        if (value == null) {
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }
    
    /**
     * Checks the asset value field.
     * Throws an exception if it is invalid.
     *
     * @param value The value to check
     * @exception RepositoryException Thrown if the value is invalid
     */
    private void checkValue(String value) throws RepositoryException {
        if (value == null) {
            throw new RepositoryException
                    ("Missing required value for 'value'");
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Maps an externalized version of a rendering to an internalized version.
     *
     * @param value The externalized value
     * @return The internalized value
     * @throws RepositoryException
     */
    private static int mapRenderingFromExternal(String value)
            throws RepositoryException {
        // The external text must match exactly. For example, "color" reads as 2, and
        // mapRenderingToExternal writes 2 back as "color".
        if ("color".equals(value)) {
            return 2;
        } else if ("monochrome".equals(value)) {
            return 1;
        } else {
            throw new RepositoryException
                    ("Unknown value \"" + value + "\" for rendering");
        }
    }

    /**
     * Maps a rendering to an externalized version.
     *
     * @param value The rendering value
     * @return The externalized value 
     * @throws RepositoryException
     */
    private static String mapRenderingToExternal(int value)
            throws RepositoryException {
        // This must stay the inverse of mapRenderingFromExternal, or stored renderings will not
        // round-trip.
        if (2 == value) {
            return "color";
        } else if (1 == value) {
            return "monochrome";
        } else {
            throw new RepositoryException
                    ("Unknown value \"" + value + "\" for rendering");
        }
    }

    /**
     * Maps an externalized version of a encoding to an internalized version.
     *
     * @param value The externalized value
     * @return The internalized value
     * @throws RepositoryException
     */
    private static int mapEncodingFromExternal(String value)
            throws RepositoryException {
        // Each encoding is a distinct power of two. For example, "PNG" is 16 and "TIFF" is 64,
        // while "WBMP" is 32.
        if ("BMP".equals(value)) {
            return 1;
        } else if ("GIF".equals(value)) {
            return 2;
        } else if ("JPEG".equals(value)) {
            return 4;
        } else if ("PJPEG".equals(value)) {
            return 8;
        } else if ("PNG".equals(value)) {
            return 16;
        } else if ("TIFF".equals(value)) {
            return 64;
        } else if ("WBMP".equals(value)) {
            return 32;
        } else {
            throw new RepositoryException
                    ("Unknown value \"" + value + "\" for encoding");
        }
    }

    /**
     * Maps a encoding to an externalized version.
     *
     * @param value The encoding value
     * @return The externalized value 
     * @throws RepositoryException
     */
    private static String mapEncodingToExternal(int value)
            throws RepositoryException {
        // This must stay the inverse of mapEncodingFromExternal. For example, 16 is written as
        // "PNG" and read back as 16.
        if (1 == value) {
            return "BMP";
        } else if (2 == value) {
            return "GIF";
        } else if (4 == value) {
            return "JPEG";
        } else if (8 == value) {
            return "PJPEG";
        } else if (16 == value) {
            return "PNG";
        } else if (64 == value) {
            return "TIFF";
        } else if (32 == value) {
            return "WBMP";
        } else {
            throw new RepositoryException
                    ("Unknown value \"" + value + "\" for encoding");
        }
    }

    /**
     * Cached supported class and the helper that looks it up by name,
     * converting a missing class into a NoClassDefFoundError.
     */
    static Class convertibleImageAssetClass;
    static Class classForName(String className) {
        Class rc;
        try {
            rc = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes an Error instead of a checked exception, so
            // getSupportedClass needs no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return rc;
    }

    /**
     * an implementation of the ElementComparator used for elements
     * corresponding to an image component asset; every element is
     * treated as equal.
     */
    private static class IdentityComparator implements ElementComparator {

        public IdentityComparator() {}

        /**
         * Compares the differences of two ElementIdentities. This method is not
         * supported by this class.
         *
         * @param e1 An element
         * @param e2 A second element
         * @exception UnsupportedOperationException always
         */
        public int compare(Element e1, Object e2) {
            // Only equal() is supported. A helper that needs an ordering gets
            // UnsupportedOperationException.
            throw new
                UnsupportedOperationException();
        }

        /**
         * Checks if an element is equal to another element or identity.
         *
         * @param e1 An element
         * @param e2 A second element or a ConvertibleImageAssetIdentity
         * @return true if equal
         * @exception RepositoryException
         */
       public boolean equal(Element e1, Object e2)
                throws RepositoryException  {
            if (e2 instanceof Element) {
                return
                    equal
                        (e1, (Element) e2);
            } else {
                // Anything other than an Element is cast to ConvertibleImageAssetIdentity. Passing
                // any other identity type throws ClassCastException rather than returning false.
                return
                    equal
                        (e1, (ConvertibleImageAssetIdentity)e2);
            }
        }

       /**
         * Checks if the element represents the given
         * ConvertibleImageAssetIdentity; always true.
         *
         * @param  element the element to compare with
         * @param id example id
         * @return true
         * @exception RepositoryException
         */
       private boolean equal(Element element,
                             ConvertibleImageAssetIdentity id)
               throws RepositoryException  {
           // Every identity matches, so a lookup by identity finds a convertibleImageAsset child
           // of the parent image component by its tag name alone. The identity's contents are
           // never examined, and the asset is effectively keyed by its image component.
           return true;
       }

       /**
         * Checks if the two elements represent equal
         * ConvertibleImageAssetIdentity instances; always true.
         *
         * @param  e1 the element to compare with
         * @param  e2 a second element
         * @return true
         */
       private boolean equal(Element e1, Element e2) {
           // Any two elements compare equal, which matches the identity case above. Two asset
           // elements under the same image component cannot be told apart by this comparator.
           return true;
       }
    }

    /**
     * an implementation of the IdentitySelector which
     * matches only elements corresponding to the
     * convertible image asset.
     */
    private static class IdentitySelector implements ElementSelector {

        public IdentitySelector() {}

        /**
         * Only convertibleImageAsset children are enumerated. Other children of the component are
         * ignored.
         */
        public boolean queryMatches(Element element) {
            //Only those elements with the correct tag name will be returned.
            return
                "convertibleImageAsset".
                equals(element.getName());
        }
        /**
         * Returns a new ConvertibleImageAssetIdentity instance for a given
         * element, named after the element's parent.
         *
         * @param element element to create id from.
         * @return new ConvertibleImageAssetIdentity instance
         * @throws RepositoryException
         */
        public Object queryResult(Element element)
                throws RepositoryException {
            
            // The identity is named after the enclosing element's "name" attribute, because an
            // asset has the same name as its image component. The element must have a parent, or
            // this fails.
            Element parent = element.getParent();
            String name = parent.getAttributeValue("name");            
            return new ConvertibleImageAssetIdentity(name);
        }
    }       
}
