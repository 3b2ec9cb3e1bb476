/*
 * Gson-filled description of one screen element: its name, type, value, XPath and tag name, plus
 * flags for selection, click, optional and scroll. There is no setter, so only deserialization
 * fills it.
 */
package com.dto;

public class Element {
    private String fieldName;
    private String fieldType;
    private String fieldValue;
    private String selectedXpath;
    private boolean isSelected;
    private String tagFieldName;
    private boolean click;
    /**
     * Gson's underscore policy maps this field to the JSON key is_optional_element.
     */
    private boolean is_optionalElement;
    private boolean scroll_required;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public String getSelectedXpath() {
        return selectedXpath;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getTagFieldName() {
        return tagFieldName;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isIs_optionalElement() {
        return is_optionalElement;
    }

    public boolean isScroll_required() {
        return scroll_required;
    }
}
