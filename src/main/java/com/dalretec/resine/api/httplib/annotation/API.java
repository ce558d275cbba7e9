/*
 * Declares an annotation holding one required string, set through its value element.
 */
package com.dalretec.resine.api.httplib.annotation;

public @interface API {
    String value();
}
