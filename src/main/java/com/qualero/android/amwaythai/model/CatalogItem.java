/*
 * Holds one selectable catalog entry: a value and a display name, plus either a group type or four
 * level values (main and three sub levels), depending on which constructor is used. Fields a
 * constructor does not take stay null. Callers must know which form they built before reading
 * groupType or the level values.
 */
package com.qualero.android.amwaythai.model;

public class CatalogItem {

    /**
     * Sets only value and name; groupType and all four level values stay null.
     */
    public CatalogItem(String value,String name){
        this.value = value;
        this.name = name;
    }
    /**
     * Adds groupType; the four level values stay null.
     */
    public CatalogItem(String value,String name,String groupType){
        this.value = value;
        this.name = name;
        this.groupType = groupType;
    }
    /**
     * Fills the four level values; groupType stays null.
     */
    public CatalogItem(String value,String name,String mainValue,String sub1Value,String sub2Value,String sub3Value){
        this.value = value;
        this.name = name;
        this.mainValue = mainValue;
        this.sub1Value= sub1Value;
        this.sub2Value= sub2Value;
        this.sub3Value= sub3Value;
    }

    String value,mainValue,sub1Value,sub2Value,sub3Value;
    String groupType;
    String name;

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getMainValue() {
        return mainValue;
    }
    public void setMainValue(String mainValue) {
        this.mainValue = mainValue;
    }
    public String getSub1Value() {
        return sub1Value;
    }
    public void setSub1Value(String sub1Value) {
        this.sub1Value = sub1Value;
    }
    public String getSub2Value() {
        return sub2Value;
    }
    public void setSub2Value(String sub2Value) {
        this.sub2Value = sub2Value;
    }
    public String getSub3Value() {
        return sub3Value;
    }
    public void setSub3Value(String sub3Value) {
        this.sub3Value = sub3Value;
    }

    public String getGroupType() {
        return groupType;
    }
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
