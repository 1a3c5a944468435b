/*
 * Lets list entries report whether they are section headers.
 */
package com.velrivio.bottlestonight.models;

public interface Item {
    public boolean isSection();
}
