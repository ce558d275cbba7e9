package com.dalretec.resine.api.httplib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean field whose JSON key is its name in snake_case, e.g. reportReason as report_reason.
 * Fields only, so a bare use on a Kotlin constructor property lands on the field Gson reads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LowerCaseUnderScore {
}
