// Stand-in for TAB's EnumProperty.
package me.neznamy.tab.api;

public enum EnumProperty {
    TABPREFIX, TAGPREFIX, TABSUFFIX, TAGSUFFIX
}
