/*
 * Splits an animation name into a base name and an optional "a" suffix; two instances are equal
 * when both parts match, and the hash comes from the same joined text.
 */
package com.gartevik.clickers.assets;

public class SpineAnimationName {

    public String name;
    public String baseName;
    public String suffix;

    public SpineAnimationName(String name) {
        this.name = name;

        // a trailing "a" right after a digit marks an alternative animation
        if (name.substring(name.length() - 1).equals("a") && name.substring(name.length() - 2).matches("\\d.*")) {
            baseName = name.substring(0, name.length() - 1);
            suffix = "a";
        } else {
            baseName = name;
            suffix = "";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SpineAnimationName)) return false;
        SpineAnimationName animName = (SpineAnimationName) obj;
        return animName.baseName.equals(baseName) && animName.suffix.equals(suffix);
    }

    @Override
    public String toString() {
        String result = new String(baseName);
        if (suffix.length() > 0) {
            result += suffix;
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
}
