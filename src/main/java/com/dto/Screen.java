/*
 * Gson-filled screen of a dataset: its id, its name and its ordered elements.
 */
package com.dto;

import java.util.List;

public class Screen {
    private int screenId;
    private String name;
    private List<Element> screenElements;

    public int getScreenId() {
        return screenId;
    }

    public String getName() {
        return name;
    }

    public List<Element> getScreenElements() {
        return screenElements;
    }
}
