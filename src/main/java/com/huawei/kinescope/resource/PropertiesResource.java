/*
 * Loads every key of a resource bundle for the default locale into a map once, at construction, so
 * each later get call only reads that map.
 */
package com.huawei.kinescope.resource;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * 读取语言资源配置
 */
public class PropertiesResource {

    private Map<String, String> resource;

    public PropertiesResource(Class<?> clazz, String url) {
        // The bundle base name is the class's package plus the given name, so RepResource.class
        // with "RepResource" gives com.huawei.kinescope.resource.RepResource.
        String filePath = clazz.getPackage().getName() + '.' + url;
        init(filePath);
    }

    private void init(String url) {
        this.resource = new HashMap<String, String>(10);
        ResourceBundle bundle = ResourceBundle.getBundle(url, Locale
                .getDefault());
        Enumeration<String> keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            resource.put(key, bundle.getString(key));
        }
    }

    /**
     * 取资源文件内对应的key字符串
     */
    public String get(String key) {
        String keyStr = "";
        if (key != null) {
            keyStr = key;
        }
        // A null key is looked up as the empty string, and slashes become dots, so "rep/menu1"
        // finds "rep.menu1"; a key absent from the bundle yields null.
        keyStr = keyStr.replace("/", ".");
        return resource.get(keyStr);
    }

}
