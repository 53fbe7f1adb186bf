/*
 * Wraps either a Plugin or a PublicPlugin as one item for a multi-type list adapter, tagged with
 * an item type and a span size.
 */
package com.selbenix.app.plugin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PluginData implements MultiItemEntity {

    /**
     * PLUGIN and PUBLIC_PLUGIN are the values getItemType reports to the adapter to pick a layout.
     */
    public final static int PLUGIN=1;
    private final static int PLUGIN_SPAN =12;
    public final static int PUBLIC_PLUGIN=2;
    private final static int PUBLIC_PLUGIN_SPAN =12;

    private Plugin plugin;
    private PublicPlugin publicPlugin;
    private int itemType;

    private int spanSize;

    /**
     * Either plugin argument may be null, and nothing checks that it matches itemType.
     */
    public PluginData(Plugin plugin, PublicPlugin publicPlugin, int itemType) {
        this.plugin = plugin;
        this.publicPlugin = publicPlugin;
        this.itemType = itemType;
        // After both checks spanSize is 12 for every item type. PLUGIN gets 12 and then takes the
        // else branch of the second check, PUBLIC_PLUGIN gets 12, and any other type gets 12.
        if(itemType== PLUGIN) {
            this.spanSize = PLUGIN_SPAN;
        }
        if(itemType== PUBLIC_PLUGIN) {
            this.spanSize = PUBLIC_PLUGIN_SPAN;
        }else {
            this.spanSize = 12;
        }
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public PublicPlugin getPublicPlugin() {
        return publicPlugin;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public PluginData setPlugin(Plugin plugin) {
        this.plugin = plugin;
        return this;
    }

    public PluginData setPublicPlugin(PublicPlugin publicPlugin) {
        this.publicPlugin = publicPlugin;
        return this;
    }
}
