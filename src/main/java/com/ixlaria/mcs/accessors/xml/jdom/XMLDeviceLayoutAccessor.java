package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.FormatTypeMapper;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.layouts.LayoutFactory;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.layouts.RuntimeLayoutFactory;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.utilities.SimpleAttributeContainer;
import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Accessor class for device layouts stored in XML form.
 */
public class XMLDeviceLayoutAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * The MCS version and copyright string.
     */
    private static final String mark
            = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    /**
     * The category for logging.
     */
    private static LogDispatcher logger
            = new LogDispatcher(XMLDeviceLayoutAccessor.class.getName());

    /**
     * Translations from old to new OLE based layout names and from old to new
     * OLE based layout attribute names.
     */
    private static XMLLayoutAttributeTranslations attributeTranslations =
            new XMLLayoutAttributeTranslations();

    /**
     * The element comparator for RootFormat elements.
     */
    protected static ElementComparator deviceLayoutComparator
            = new IdentityComparator();

    /**
     * The element selector for RootFormat elements.
     */
    protected static ElementSelector deviceLayoutSelector
            = new IdentitySelector();

    /**
     * The names table used for the read write translation operation between
     * the fixed layout structures and the OLE based structures.
     */
    private static NameTable layoutElementTable = new XMLLayoutElements();

    /**
     * The name translator used to translate from the fixed layout. This
     * translator is used to translate from the fixed layout names to writables
     * names.
     */
    private static NameTranslator writeLayoutElementTranslator =
            new WriteNameTranslator();

    /**
     * The name translator used to translate from the fixed layout. This
     * translator is used to translate from the OLE based names to fixed layout
     * names on read.
     */
    private static NameTranslator readLayoutElementTranslator =
            new ReadNameTranslator();

    /**
     * The OLE based attribute translations.
     */
    private static XMLLayoutAttributeTranslations translations;

    // Intialise the class.
    static {
        // Both translators must be registered before any name is translated. The static block runs
        // once, at class initialisation, before any instance exists.
        layoutElementTable.registerNames(writeLayoutElementTranslator);
        layoutElementTable.registerNames(readLayoutElementTranslator);

        translations = new XMLLayoutAttributeTranslations();
    }


    /**
     * The containing accessor, which handles retrieving and updating the layout
     * element of the repository.
     */
    private XMLLayoutAccessor parentAccessor;

    /**
     * The accessors needed by this accessor.
     */
    private Collection dependentAccessors;

    /**
     * The class of object that this accessor supports, used to cache the
     * result of the first getSupportedClass call.
     */
    static Class deviceLayoutClass;


    /**
     * Construct an instance of this class.
     *
     * @param parentAccessor The accessor for the layout element that is the
     * parent to the device layout.
     */
    public XMLDeviceLayoutAccessor(XMLLayoutAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // The accessor depends on no others; the shared immutable empty list is returned as it is
        // by getDependentAccessors.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }


    // Javadoc inherited.
    public Class getSupportedClass() {

        // Cache the class in a member variable so that it is looked up by
        // name only the first time.
        return (deviceLayoutClass == null) ?
                (deviceLayoutClass =
                classForName("com.ixlaria.mcs.layouts.DeviceLayout")) :
                deviceLayoutClass;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }


    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Only DeviceLayout objects are accepted; any other RepositoryObject fails with a
        // ClassCastException.
        DeviceLayout deviceLayout = (DeviceLayout) object;

        // Verbose mode logging.
        if (logger.isDebugEnabled()) {
            logger.debug("Adding layout "
                    + deviceLayout.getLayoutName()
                    + " for device "
                    + deviceLayout.getDeviceName()
                    + " to repository");
        }

        // Get the enclosing layout element.
        Element layoutElement = parentAccessor.getElement(connection,
                deviceLayout.getIdentity(), true, true);

        // Create device fragment or montage element  
        String deviceLayoutElementName;
        String deviceLayoutType = deviceLayout.getType();
        // Only "Canvas" and "Montage" have element names. Any other type, including null, is
        // rejected before the device element is created.
        if ("Canvas".equals(deviceLayoutType)) {
            deviceLayoutElementName = DeviceLayout.CANVAS_TYPE_ELEMENT_NAME;
        } else if ("Montage".equals(deviceLayoutType)) {
            deviceLayoutElementName = DeviceLayout.MONTAGE_TYPE_ELEMENT_NAME;
        } else {
            throw new IllegalStateException("Unknown device layout type "
                    + deviceLayoutType);
        }

        // deviceLayoutComparator matches on deviceName only; the layout name is fixed by the
        // enclosing layout element.
        Element element = XMLAccessorHelper.createElement(layoutElement,
                deviceLayoutElementName, deviceLayoutComparator,
                object.getIdentity());

        // We use the new name for deviceName here because this method is
        // used for creating DeviceLayout objects in the element which would
        // fail if it was testing against thedeviceId element since that was
        // the element that was updated to deviceName. As we are not saving an
        // actual change we may as well just make it the new attribute name.
        //
        element.setAttribute("deviceName", deviceLayout.getDeviceName());                

        String value;        
        // Null properties are skipped. Each non-null one becomes an attribute on the device
        // element through the old-to-new name translation, and a property with no translation
        // fails the add.
        if ((value = deviceLayout.getDefaultFragmentName()) != null) {
            addAttributeElementFake(
                    element, element.getName(), "DefaultFragmentName", value);
        }
        if ((value = deviceLayout.getDefaultSegmentName()) != null) {
            addAttributeElementFake(
                    element, element.getName(), "DefaultSegmentName", value);
        }
        if ((value = deviceLayout.getLayoutGroupName()) != null) {
            addAttributeElementFake(
                    element, element.getName(), "LayoutGroupName", value);
        }
        if ((value = deviceLayout.getDestinationLayout()) != null) {
            addAttributeElementFake(
                    element, element.getName(), "DestinationLayout", value);
        }

        // Add the root format.
        Format rootFormat = deviceLayout.getRootFormat();
        if (rootFormat != null) {
            // A layout without a root format is stored with its attributes only.
            addFormat(rootFormat, -1, element);
        }
        // update the policy contents.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // The whole document holding the layout element is written back, so the write covers every
        // device layout under that layout, not only this one.
        String projectDir =
                xmlConnection.getProjectDirectory(object.getIdentity());
        xmlConnection.updatePolicy(projectDir, deviceLayout.getLayoutName(),
                element.getDocument());
    }

    /**
     * Add the XML elements for a format.
     *
     * @param format The format to be added.
     * @param childIndex The index of the child to be added.
     * @param parentElement The parent of the format element
     * @throws RepositoryException on error.
     */
    protected void addFormat(Format format, int childIndex, Element parentElement)
            throws RepositoryException {

        // The format type key is turned into the stored element name here; readFormat reverses
        // this with readLayoutElementTranslator.
        String elementName =
                FormatTypeMapper.getKeyString(format.getFormatType());

        // Create the element.
        String translatedElementName =
                writeLayoutElementTranslator.translate(elementName);

        Element element = new Element(translatedElementName,
                XMLAccessorHelper.NAMESPACE);

        // The element is appended, so formats appear in the order addFormat is called, and
        // readChildren assigns indices from that order.
        parentElement.getChildren().add(element);

        // Add its attributes.
        addAttributeElementsFake(element, translatedElementName, format, false);

        // Add its children.
        addSubComponents(format, element);


    }

    /**
     * The name of the emptyFormat XML directive.
     */
    private final static String EMPTY_FORMAT = "emptyFormat";

    /**
     * Add the XML elements for an empty format.
     *
     * @param element The parent element for the empty format element.
     */
    protected void addEmptyFormat(Element element) {
        Element emptyElement = new Element(EMPTY_FORMAT,
                XMLAccessorHelper.NAMESPACE);
        element.getChildren().add(emptyElement);
    }

    /**
     * Adds subcomponent (children and subcomponents with container side data)
     * to a Format element.
     *
     * @param format the Format root
     * @param formatElement the parent element
     * @throws com.ixlaria.mcs.repository.RepositoryException
     * if an error occurs adding the children
     */
    protected void addSubComponents(Format format, Element formatElement)
            throws RepositoryException {

        Enumeration e = format.getSubComponentInfo();
        ArrayList columns = new ArrayList();
        ArrayList rows = new ArrayList();

        // This stays 0 when there are no column subcomponents, and then every row element is
        // written with no cells.
        int numColumns = 0;  // Only used by grids.

        // if this is a format with subcomponents, then read them in next
        int childIndex = 0;
        // A null enumeration means the format has no subcomponents. Anything else is handled as a
        // grid and may contain only Grid.Column and Grid.Row entries.
        if (e != null) {
            // This format has subcomponents. Sort the children according to the
            // subcomponent type, then create the subcomponents and add their
            // children.

            // Sort the children into columns and rows.
            while (e.hasMoreElements()) {
                Format.SubComponentInfo info =
                        (Format.SubComponentInfo) e.nextElement();

                String type = info.getType();
                if (type.equals("Grid.Column")) {
                    columns.add(info);
                } else if (type.equals("Grid.Row")) {
                    rows.add(info);
                } else {
                    // Any other subcomponent type aborts the write before any column or row
                    // element is created.
                    throw new IllegalStateException("Unknown subcomponent type"
                            + type);
                }
            }

            // Create the column subcomponents and add them to the format.
            if (!columns.isEmpty()) {

                numColumns = columns.size();

                String columnsName;
                // Add the columns subcomponent element
                if (format.getFormatType().equals(FormatType.GRID)) {
                    columnsName = "gridFormatColumns";
                } else if (format.getFormatType().equals(FormatType.SEGMENT_GRID)) {
                    columnsName = "segmentGridFormatColumns";
                } else {
                    // Column and row element names exist only for GRID and SEGMENT_GRID. Any other
                    // format type that has subcomponents is rejected.
                    throw new IllegalStateException("Invalid grid type "
                            + format.getFormatType());
                }

                Element columnsElement = new Element(columnsName,
                        XMLAccessorHelper.NAMESPACE);
                // The columns element is inserted at index 0, ahead of the rows appended later, so
                // it is always the first child of the grid element.
                formatElement.getChildren().add(0, columnsElement);

                // Add the column elements to the columns.
                for (Iterator columnsIterator = columns.iterator();
                     columnsIterator.hasNext();) {

                    Format.SubComponentInfo info =
                            (Format.SubComponentInfo) columnsIterator.next();

                    String columnName = null;
                    if (format.getFormatType().equals(FormatType.GRID)) {
                        columnName = "gridFormatColumn";
                    } else if (format.getFormatType().equals(FormatType.SEGMENT_GRID)) {
                        columnName = "segmentGridFormatColumn";
                    } else {
                        throw new IllegalStateException("Invalid grid type "
                                + format.getFormatType());
                    }

                    Element columnElement
                            = new Element(columnName, XMLAccessorHelper.NAMESPACE);
                    columnsElement.getChildren().add(columnElement);

                    addAttributeElementsFake(columnElement,
                            columnName,
                            info.getContainer(), false);
                }
            }

            // Create the row subcomponents.
            for (Iterator rowsIterator = rows.iterator();
                 rowsIterator.hasNext();) {

                Format.SubComponentInfo info =
                        (Format.SubComponentInfo) rowsIterator.next();

                String rowName = null;
                if (format.getFormatType().equals(FormatType.GRID)) {
                    rowName = "gridFormatRow";
                } else if (format.getFormatType().equals(FormatType.SEGMENT_GRID)) {
                    rowName = "segmentGridFormatRow";
                } else {
                    throw new IllegalStateException("Invalid grid type "
                            + format.getFormatType());
                }

                Element rowElement = new Element(rowName,
                        XMLAccessorHelper.NAMESPACE);

                // Output the cells in the row, in order; a missing cell is
                // written as an empty format.
                for (int i = 0; i < numColumns; i++) {

                    // Cells are taken from the format's children in row-major order with one
                    // running index. With 2 columns and 3 rows, the cell in row 1, column 0 is
                    // child 2 and the last cell is child 5. Every row writes exactly numColumns
                    // cells, so stored cells stay aligned with their grid positions.
                    Format child = format.getChildAt(childIndex++);
                    if (child == null) {
                        // A null child still fills its slot, as an emptyFormat element.
                        // readChildren counts that element, so the following cells keep their
                        // indices when the layout is read back.
                        addEmptyFormat(rowElement);
                    } else {
                        addFormat(child, childIndex, rowElement);
                    }
                }

                formatElement.getChildren().add(rowElement);

                addAttributeElementsFake(rowElement, rowName, info.getContainer(),
                        false);
            }

        } else {
            // This is not a grid format so just output the children in order.
            int count = format.getNumChildren();
            for (int i = 0; i < count; i++) {

                Format child = format.getChildAt(i);
                // Null children are skipped here, unlike grid cells, and each child is passed its
                // original position.
                if (child != null) {
                    addFormat(child, i, formatElement);
                }
            }
        }
    }

    


    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        throw new UnsupportedOperationException("Not implemented");
    }


    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;

        String name = id.getName();
        String deviceName = id.getDeviceName();

        // Get the element for the root layout.
        Element layoutElement =
                parentAccessor.getElement(connection, id,
                        false, false);
        // A missing layout element means there is nothing to remove, and nothing is written.
        if (layoutElement == null) {
            return;
        }

        // Find and remove the element.
        Element element = XMLAccessorHelper.removeElement(layoutElement,
                DeviceLayout.CANVAS_TYPE_ELEMENT_NAME, deviceLayoutComparator, id);
        // The canvas element is tried first, and the montage is removed only if no canvas matches
        // the device name.
        if (element == null) {
            // Didn't find canvas element, so try montage element
            XMLAccessorHelper.removeElement(layoutElement,
                    DeviceLayout.MONTAGE_TYPE_ELEMENT_NAME, deviceLayoutComparator, id);
        }

        // update the policy contents.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        String projectDir =
                xmlConnection.getProjectDirectory(identity);
        // The document is rewritten even when neither element matched.
        xmlConnection.updatePolicy(projectDir, name, layoutElement.getDocument());
    }


    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection,
            RepositoryObjectIdentity identity)
            throws LayoutException, RepositoryException {

        LayoutFactory layoutFactory = Layout.getFactory();
        // This falls back to a RuntimeLayoutFactory when no factory has been set on Layout.
        if (layoutFactory == null) {
            layoutFactory = new RuntimeLayoutFactory();
        }

        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;

        String name = id.getName();
        String deviceName = id.getDeviceName();

        // Get the element for the root layout.
        Element layoutElement = parentAccessor.getElement(connection, id, false, false);
        if (layoutElement == null) {
            return null;
        }

        // Find the root format.
        Element element = XMLAccessorHelper.findElement(layoutElement,
                DeviceLayout.CANVAS_TYPE_ELEMENT_NAME, deviceLayoutComparator, id);
        // Canvas takes precedence; a montage is looked for only when no canvas matches the device
        // name.
        if (element == null) {
            // No canvas format, so try montage
            element = XMLAccessorHelper.findElement(layoutElement,
                    DeviceLayout.MONTAGE_TYPE_ELEMENT_NAME, deviceLayoutComparator, id);
        }
        if (element == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Layout root for " + name +
                        " for " + deviceName + " not found");
            }
            // A missing device element gives null rather than an exception, as a missing layout
            // element does above.
            return null;
        }

        // Create the builder.
        LayoutBuilder builder = new LayoutBuilder(layoutFactory);
        // The device element itself is the layout root; its attributes and children are read into
        // the layout created here.
        builder.createLayout(name, deviceName);

        // Get the children of the format and make an iterator for them.
        List children = element.getChildren();
        ListIterator iterator = children.listIterator();

        // Read in the attributes on the element.
        readAttributes(element, builder);

        // Recursively read in all the children.
        readChildren(iterator, builder);

        if (iterator.hasNext()) {
            throw new RepositoryException("Iterator is not empty");
        }

        // The element name is all that tells a montage from a canvas.
        DeviceLayout deviceLayout = builder.getLayout();
        if (DeviceLayout.MONTAGE_TYPE_ELEMENT_NAME.equals(element.getName())) {
            deviceLayout.setType("Montage");
        }
        return deviceLayout;
    }

    /**
     *
     * Reads in all the children
     *
     * @param iterator the iterator pointing to the root of the child's
     *        layout
     * @param builder the LayoutBuilder to build the layout with
     * @throws com.ixlaria.mcs.layouts.LayoutException if a layout error
     *        occurs
     * @throws com.ixlaria.mcs.repository.RepositoryException if a repository
     *        error occurs
     */
    protected void readChildren(ListIterator iterator, LayoutBuilder builder)
            throws LayoutException, RepositoryException {

        // Verbose mode logging.
        if (logger.isDebugEnabled()) {
            logger.debug("Reading children");
        }

        // The index counts every child element from 0 on each call, so positions are relative to
        // the parent format being read.
        int index = 0;

        while (iterator.hasNext()) {
            // Get the the next element to read.
            Element element = (Element) iterator.next();

            // Verbose mode log.
            if (logger.isDebugEnabled()) {
                logger.debug("Processing element " + element.getName());
            }

            // An emptyFormat element builds nothing but still uses up an index, so later siblings
            // keep the positions they were written at.
            if (EMPTY_FORMAT.equals(element.getName())) {
                index += 1;
            } else {
                readFormat(element, builder, index);
                index += 1;
            }
        }

    }

    /**
     * Process a format element.
     *
     * @param element The element to be processed.
     * @param builder The builder constructing the layout.
     * @param index The index of the format within its parent.
     * @throws LayoutException on error.
     * @throws RepositoryException on error.
     */
    protected void readFormat(Element element, LayoutBuilder builder, int index)
            throws LayoutException, RepositoryException {

        String rootName = element.getName();

        // Translate the TBA element name into the fixed layout equivalent.
        String translatedName = readLayoutElementTranslator.translate(element.getName());

        // Set the builder to be at the root element.
        builder.pushFormat(translatedName, index);

        // Get the children of the format and make an iterator for them.
        List children = element.getChildren();
        ListIterator iterator = children.listIterator();

        // Read in the attributes on the element.
        readAttributes(element, builder);

        // Grid elements hold a columns element and row elements rather than formats, so they go
        // through readSubComponents instead of readChildren.
        if (isGridElement(element)) {
            readSubComponents(iterator, builder);
        } else {
            readChildren(iterator, builder);
        }

        // Always make sure that is the last method called otherwise the root
        // layout format tree will not be created correctly
        builder.popFormat();

        if (iterator.hasNext()) {
            throw new RepositoryException("Iterator is not empty");
        }

    }

    /**
     * Reads in a grid element and any subcomponents and their direct
     * children.
     *
     * @param iterator iterator pointing to child format elements
     * @param builder the builder constructing the layout
     * @throws LayoutException if a layout error occurs
     * @throws RepositoryException if a repository error occurs
     */
    protected void readSubComponents(ListIterator iterator,
                                     LayoutBuilder builder)
            throws LayoutException, RepositoryException {

        // Iterate over all the children, separating them into rows and columns
        Element columns = null;
        // The cell elements of all rows are appended here in row order, giving the same row-major
        // sequence addSubComponents wrote. Reading them with one counter gives, for 2 columns, row
        // 1 column 1 the index 3.
        List combinedChildren = new ArrayList();
        int rowIndex = 0;
        while (iterator.hasNext()) {

            Element child = (Element) iterator.next();

            if (isGridColumnsElement(child)) {
                // Columns element, set the columns variable.
                columns = child;
            } else if (isGridRowElement(child)) {

                // Rows are read as they are met. The columns element is only remembered and read
                // after this loop, so column indices start at 0 wherever it sits among the
                // children.
                readSubComponent(child, builder, rowIndex, combinedChildren);

                // Increment  the row index
                rowIndex += 1;
            } else {
                throw new RepositoryException
                        ("Unexpected subcomponent element " + child);
            }
        }

        // Read in the columns if they are present. The columns variable
        // will be null if the element doesn't exist.
        if (columns != null) {

            // Replace the iterator with an iterator over the children of the
            // columns.
            List children = columns.getChildren();
            iterator = children.listIterator();

            int columnIndex = 0;
            while (iterator.hasNext()) {

                Element child = (Element) iterator.next();

                if (isGridColumnElement(child)) {
                    // Column element
                    readSubComponent(child, builder, columnIndex,
                            combinedChildren);

                    // Increment the column index
                    columnIndex += 1;
                } else {
                    throw new RepositoryException("Unexpected subcomponent element "
                            + child);
                }
            }
        }

        // Now process the combined children.
        iterator = combinedChildren.listIterator();
        // readSubComponent itself pushes no format, so these cells are read as children of the
        // grid format pushed by readFormat.
        readChildren(iterator, builder);
    }

    /**
     * Read a single subcomponent
     *
     * @param child the subcomponent element to read
     * @param builder the Builder constructing the layout
     * @param index the index (row or column) that this subcomponent is to
     *          contain
     * @param children the list of children to add this subcomponents' children
     * @throws LayoutException if a layout error occurs
     * @throws RepositoryException if a repository error occurs
     */
    protected void readSubComponent(Element child, LayoutBuilder builder,
                                     int index, List children)
            throws LayoutException, RepositoryException {

        String name = readLayoutElementTranslator.translate(child.getName());

        builder.createSubComponent(name, index);

        // Read in the attributes on the subcomponent.
        readAttributes(child, builder);

        // Add the subcomponent children to the combined list.
        List rowChildren = child.getChildren();
        // Column elements append their children here too, after all row cells. Any children under
        // a column would therefore get indices following the last cell.
        children.addAll(rowChildren);
    }

    /**
     * Read in the attributes on an element.
     *
     * @param element The element whose attributes are to be read.
     * @param builder The LayoutBuilder to pass the attributes to
     * @throws RepositoryException on error.
     */    
    protected void readAttributes(Element element, LayoutBuilder builder)
            throws RepositoryException {

        // Verbose mode logging.
        if (logger.isDebugEnabled()) {
            logger.debug("Reading attributes");
        }

        // Read in the attributes.
        List attributes = element.getAttributes();
        // Each attribute is mapped from its stored name and value back to the fixed layout name
        // and value before it reaches the builder.
        for (Iterator i = attributes.iterator(); i.hasNext();) {

            Attribute attribute = (Attribute) i.next();

            // Translate the attribute name.
            String newAttributeName = attribute.getName();
            String newAttributeValue = attribute.getValue();
            // We need to translate this name twice because of the renaming of
            // attributes that happened in the schema, specifically the
            // deviceId -> deviceName attribute When dealing deviceId as an
            // attribute we want to ignore it, since we have a
            // DeviceIdAttributeMapping that immediately replaces the the
            // deviceId element with the deviceName element, so when we
            // translate from the OLE based structure to the fixed structure
            // we don't want to process the deviceId attribute since it no
            // longer exists. If the old fixed layout name is wrong then we
            // want the parser to throw and an exception, but in the OLE based
            // layout reader we don't want the particular case of an unknown
            // attribute deviceId.
            String elementName = element.getName();
            // The lookup uses the element's stored name and the stored attribute name. A null
            // result is only an error for attributes that are not discarded below.
            String translatedAttributeName =
                    translations.translateNewToOldAttributeName(element.getName(),
                    newAttributeName);
            if (newAttributeName.equals("deviceName") &&
                    (elementName.equals("deviceLayoutCanvasFormat") ||
                    elementName.equals("deviceLayoutMontageFormat"))) {
                if (logger.isDebugEnabled()) {
                    // Verbose mode.
                    logger.debug("Discarding attribute \""
                            + newAttributeName
                            + "\" from element \""
                            + elementName +
                            "\" (this is " +
                            "normal behaviour)");
                }
            } else {
                // An attribute with no name translation fails the whole read rather than being
                // dropped.
                if (translatedAttributeName == null) {
                    throw new RepositoryException("No translation could be found" +
                            " for attribute \"" +
                            newAttributeName +
                            " on element \"" + elementName
                            + "\"");
                }

                // Log the successful match of the known attribute.
                if (logger.isDebugEnabled()) {
                    // This is at log for verbose mode only.
                    logger.info(12, new Object[]{newAttributeName,
                        elementName, translatedAttributeName});
                }

                // Translate the attribute value.
                String translatedAttributeValue =
                        translations.translateNewToOldAttributeValue
                            (element.getName(), newAttributeName,
                                newAttributeValue);
                // A value with no translation fails with a LayoutException, not a
                // RepositoryException.
                if (translatedAttributeValue == null) {
                    throw new LayoutException("Unable to translate attribute value for element "
                            + elementName
                            + " attribute "
                            + newAttributeName
                            + " value "
                            + newAttributeValue);
                }

                // Set the attribute on the builder
                builder.setAttribute(translatedAttributeName,
                    translatedAttributeValue);
            }
        }

        // Indicate to the builder that all the attributes have been read in
        // for this format.
        builder.attributesRead();
    }


    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc copied from super
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException("Not implemented");
    }


    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection
            connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {


        LayoutIdentity parentId = (LayoutIdentity) parent;
        Element layoutElement = parentAccessor.
                getElement(connection, parentId, false, false);

        if (layoutElement == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        // The selector matches every child of the layout element. Each identity takes its layout
        // name from that parent's name attribute.
        return new XMLSelectionEnumeration(layoutElement, deviceLayoutSelector);
    }


    // Javadoc inherited.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        LayoutIdentity parentId = (LayoutIdentity) parent;
        String parentName = parentId.getName();
        Element layoutElement = parentAccessor.
                getElement(connection, parentId, false, false);

        if (layoutElement == null) {
            return Collections.EMPTY_LIST;
        }

        List collection = new ArrayList();
        List children = layoutElement.getChildren();
        for (Iterator i = children.iterator(); i.hasNext();) {
            Element element = (Element) i.next();
            // Only canvas and montage elements count here; other children of the layout element
            // are skipped.
            if (isDeviceLayoutElement(element)) {
                // A device element without a deviceName attribute yields an identity with a null
                // device name.
                DeviceLayoutIdentity identity =
                        new DeviceLayoutIdentity(parentName,
                                element.getAttributeValue("deviceName"));
                collection.add(identity);
            }
        }

        return collection;
    }


    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc copied from super
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc copied from super
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locking is delegated to the XML connection; any other connection type fails the cast.
        xmlConnection.lock(identity);
    }

    // Javadoc copied from super
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        xmlConnection.unlock(identity);
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Unlike the other unsupported operations, this throws IllegalArgumentException rather
        // than UnsupportedOperationException.
        throw new IllegalArgumentException
                ("Remove children not supported in XML repositories");
    }


    //
    // Helper methods.
    //

    /**
     * Returns true if the element identifies a repository DeviceLayout object.
     *
     * @param element The element to test.
     * @return True if the element is a repository DeviceLayout object.
     */
    private boolean isDeviceLayoutElement(Element element) {
        String name = element.getName();
        return
                (DeviceLayout.CANVAS_TYPE_ELEMENT_NAME.equals(name)) ||
                (DeviceLayout.MONTAGE_TYPE_ELEMENT_NAME.equals(name));
    }

    /**
     * Returns true if the element identifies a grid format.
     *
     * @param element the element to test
     * @return true if the element identifies a grid format
     */
    private boolean isGridElement(Element element) {
        String name = element.getName();
        return
                ("gridFormat".equals(name))
                || ("segmentGridFormat".equals(name));
    }

    /**
     * Returns true if the element identifies a grid format's columns.
     *
     * @param element the element to test
     * @return true if the element identifies a grid format's columns
     */
    private boolean isGridColumnsElement(Element element) {
        String name = element.getName();
        return
                ("gridFormatColumns".equals(name))
                || ("segmentGridFormatColumns".equals(name));
    }

    /**
     * Returns true if the element identifies a grid format's row.
     *
     * @param element the element to test
     * @return true if the element identifies a grid format's row
     */
    private boolean isGridRowElement(Element element) {

        String name = element.getName();

        return
                ("gridFormatRow".equals(name))
                || ("segmentGridFormatRow".equals(name));
    }

    /**
     * Returns true if the element identifies a grid format's column.
     *
     * @param element the element to test
     * @return true if the element identifies a grid format's column
     */
    private boolean isGridColumnElement(Element element) {
        String name = element.getName();
        return
                ("gridFormatColumn".equals(name))
                || ("segmentGridFormatColumn".equals(name));
    }

    /**
     * Add the XML elements for attribute sub-elements.
     *
     * @param parent The parent element for the attribute sub-element.
     * @param newElementName The new name of the element.
     * @param name The name of the attribute. This is also converted to use the
     * new name format in this method.
     * @param value The value of the attribute.
     * @throws RepositoryException on error.
     */
    public static void addAttributeElementFake(Element parent,
                                               String newElementName,
                                               String name,
                                               Object value)
            throws RepositoryException {

        // A null value produces no attribute at all.
        String translatedValue = null;
        // Check there is a value. We cannot represent null in XML.
        if (value != null) {

            String strValue = null;
            // Find the string value of the object, which must be the string
            // value of the attribute.
            if (value instanceof FormatType) {
                // FormatType values are stored by their key string, the same form used for element
                // names.
                strValue = FormatTypeMapper.getKeyString((FormatType) value);
            } else {
                strValue = value.toString();
            }

            // The untranslated name is kept for messages, because name is replaced by its
            // translation below.
            String oldAttributeName = name;
            // The height units of grid rows are not written.
            if (oldAttributeName.equals("HeightUnits")
                    && (newElementName.equals("gridFormatRow")
                    || newElementName.equals("segmentGridFormatRow"))) {
                // HeightUnits on grid rows is dropped without error, so a row read back has no
                // HeightUnits attribute.
                if (logger.isDebugEnabled()) {
                    // Verbose mode.
                    logger.debug("Discarding attribute \""
                            + oldAttributeName
                            + "\" from element \""
                            + newElementName
                            + "\" (this is "
                            + "normal behaviour)");
                }
            } else {
                // Translate the attribute name.
                name = attributeTranslations.
                        translateOldToNewAttributeName(newElementName, name);
                // Every other attribute needs a translation for this element name, or the whole
                // write fails.
                if (name == null) {
                    throw new RepositoryException("No translation could be found" +
                            " for attribute \"" +
                            oldAttributeName +
                            " on element \"" + newElementName
                            + "\"");
                }

                if (logger.isDebugEnabled()) {
                    logger.debug("Setting attribute "
                            + oldAttributeName + " on element "
                            + newElementName + " to " + name);
                }

                // Translate the attribute value.
                translatedValue =
                        attributeTranslations.
                            translateOldToNewAttributeValue
                                (newElementName, name, strValue);
                if (translatedValue == null) {
                    throw new RepositoryException("Unable to translate attribute"
                            + " value for element "
                            + newElementName
                            + " attribute "
                            + name
                            + " value "
                            + strValue);
                }

                if (name != null) {
                    // if the attribute already exists then log an error - this
                    // may result in duplicate values being written to a
                    // repository
                    if (parent.getAttribute(name) != null) {
                        // An existing attribute of the same name is logged and then overwritten,
                        // so the last value written wins.
                        logger.error(17, new Object[]{newElementName, name,
                                parent.getAttributeValue(name), translatedValue});
                    }
                    parent.setAttribute(name, translatedValue);
                }
            }
        }
    }

    /**
     * Add all the attributes to the parent.
     *
     * @param parent The parent element for the attribute sub-elements.
     * @param newElementName The name of the new name of the provide parent
     * element.
     * @param container The container to extract the attributes from.
     * @param ignoreNullValues If true then ignore all attributes which have
     * null values.
     * @throws RepositoryException on error.
     */

    public static void addAttributeElementsFake(Element parent,
                                                String newElementName,
                                                SimpleAttributeContainer container,
                                                boolean ignoreNullValues)
            throws RepositoryException {


        for (Iterator i = container.attributeNames(); i.hasNext();) {
            String name = (String) i.next();
            Object value = container.getAttribute(name);
            // With a null value addAttributeElementFake writes nothing, so a null attribute is
            // left unwritten on both branches.
            if (value == null) {
                if (!ignoreNullValues) {
                    addAttributeElementFake(parent, newElementName, name, null);
                }
            } else {
                addAttributeElementFake(parent, newElementName, name, value);
            }
        }
    }


    /**
     * A helper method which calls Class.forName, converting
     * ClassNotFoundExceptions to NoClassDefFoundErrors.
     *
     * @param className The name of the class to be loaded.
     * @return The class.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, which callers need not declare or catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Comparator which tests for element/object equality by comparing the
     * identity attributes.
     */
    private static class IdentityComparator
            implements ElementComparator {

        public IdentityComparator() {
        }

        // Javadoc inherited.
        public int compare(Element element, Object object) {
            // Only equality lookups are supported; any path that needs ordering through this
            // comparator throws.
            throw new UnsupportedOperationException();
        }

        // Javadoc inherited.
        public boolean equal(Element element, Object object)
                throws RepositoryException {

            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                // Anything that is not an Element must be a DeviceLayoutIdentity, otherwise a
                // ClassCastException results.
                return equal(element, (DeviceLayoutIdentity) object);
            }
        }

        /**
         * Return true if two elements are equal. Two elements are regarded as
         * equal if the device names are equal. Notice that, for device layouts,
         * the device name is used.
         *
         * @param e1 The first element.
         * @param e2 The second element.
         * @return True if the elements are the same.
         */
        private boolean equal(Element e1, Element e2) {
            // Only deviceName is compared; the layout name is implied by the layout element that
            // contains both elements.
            String s1 = e1.getAttributeValue("deviceName");
            String s2 = e2.getAttributeValue("deviceName");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }
            return true;
        }

        /**
         * Return true if the provided element represents the object. Two
         * elements are regarded as equal if the device names are equal. Notice
         * that, for device layouts, the device name is used.
         *
         * @param element The first element.
         * @param identity The identity for comparison.
         * @return True if the element and identity represent the same object.
         * @throws RepositoryException on error.
         */
        private boolean equal(Element element, DeviceLayoutIdentity identity)
                throws RepositoryException {

            // Compare the objects.
            String stringValue = element.getAttributeValue("deviceName");
            if (!ObjectHelper.equals(stringValue, identity.getDeviceName())) {
                return false;
            }
            return true;
        }
    }

    /**
     * Selector which always return true and which returns the object identity
     * from the element identity.
     */
    private static class IdentitySelector
            implements ElementSelector {

        public IdentitySelector() {
        }

        // Javadoc inherited.
        public boolean queryMatches(Element element) {
            // Every child of the layout element is selected, whatever its name.
            return true;
        }

        // Javadoc inherited.
        public Object queryResult(Element element)
                throws RepositoryException {
            // The identifier consists of the layout name and device name,
            // where the layout name is taken from the parent.
            Element parent = element.getParent();
            // The layout name comes from the parent's name attribute, so the element must still be
            // attached to its layout element.
            String name = parent.getAttributeValue("name");
            String deviceName = element.getAttributeValue("deviceName");
            return new DeviceLayoutIdentity(name, deviceName);
        }

    }

}
