package com.velrivio.bottlestonight.models;

/**
 * A section header row in the settings list: only a title, and always a section.
 */
public class SectionItemVenues implements Item {
    private final String title;

    public SectionItemVenues(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }

}
