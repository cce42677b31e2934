package com.ixlaria.mcs.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A top folder that holds the policies of one kind, such as
 * <code>/!Components/TextComponents</code>.
 */
public class Category extends Folder {

    public static final String TYPE = "Category";

    /**
     * The category names (without the leading separator) and the class
     * name of the policies each holds.
     */
    private static final Map categories = new LinkedHashMap();

    static {
        categories.put("!Layouts", "com.ixlaria.mcs.layouts.Layout");
        categories.put("!Themes", "com.ixlaria.mcs.themes.Theme");
        categories.put("!Components/AssetGroups",
                "com.ixlaria.mcs.assets.AssetGroup");
        categories.put("!Components/AudioComponents",
                "com.ixlaria.mcs.components.AudioComponent");
        categories.put("!Components/ButtonImageComponents",
                "com.ixlaria.mcs.components.ButtonImageComponent");
        categories.put("!Components/ChartComponents",
                "com.ixlaria.mcs.components.ChartComponent");
        categories.put("!Components/DynamicVisualComponents",
                "com.ixlaria.mcs.components.DynamicVisualComponent");
        categories.put("!Components/ImageComponents",
                "com.ixlaria.mcs.components.ImageComponent");
        categories.put("!Components/LinkComponents",
                "com.ixlaria.mcs.components.LinkComponent");
        categories.put("!Components/RolloverImageComponents",
                "com.ixlaria.mcs.components.RolloverImageComponent");
        categories.put("!Components/ScriptComponents",
                "com.ixlaria.mcs.components.ScriptComponent");
        categories.put("!Components/TextComponents",
                "com.ixlaria.mcs.components.TextComponent");
        categories.put("!ApplicationProperties",
                "com.ixlaria.mcs.distributed.ApplicationProperties");
    }

    static Class categoryClass;

    public Category(String name) {
        super(name, TYPE);
    }

    /**
     * Every category folder.
     */
    public static Collection getCategories() {
        Collection result = new ArrayList();
        for (Iterator i = categories.keySet().iterator(); i.hasNext();) {
            result.add(new Category(PATH_SEPARATOR + i.next()));
        }
        return result;
    }

    /**
     * Whether a name, without its leading separator, names a category.
     */
    public static boolean isCategory(String name) {
        return categories.containsKey(name);
    }

    /**
     * The category that holds the policies of a class, null if none does.
     */
    public static Category getCategoryForClass(Class objectClass) {
        for (Iterator i = categories.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (entry.getValue().equals(objectClass.getName())) {
                return new Category(PATH_SEPARATOR + entry.getKey());
            }
        }
        return null;
    }

    /**
     * A folder path with its leading category taken off: for example
     * <code>/!Layouts/a/b</code> gives <code>/a/b</code>. A path in no
     * category is returned as it is.
     */
    public static String cutCategory(String path) {
        if (path == null) {
            return null;
        }
        for (Iterator i = categories.keySet().iterator(); i.hasNext();) {
            String prefix = PATH_SEPARATOR + i.next();
            if (path.equals(prefix)) {
                return PATH_SEPARATOR;
            } else if (path.startsWith(prefix + PATH_SEPARATOR)) {
                return path.substring(prefix.length());
            }
        }
        return path;
    }

    public Class getObjectClass() {
        if (categoryClass == null) {
            categoryClass = Category.class;
        }
        return categoryClass;
    }

    public Object clone() {
        return new Category(getName());
    }
}
