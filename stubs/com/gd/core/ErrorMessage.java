// Stand-in for the outside library com.gd.core, which no registry serves: a message key only.
package com.gd.core;

public record ErrorMessage(String key) {

    public static ErrorMessage error(String key) {
        return new ErrorMessage(key);
    }
}
