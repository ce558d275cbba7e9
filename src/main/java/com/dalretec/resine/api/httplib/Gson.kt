package com.dalretec.resine.api.httplib

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The converter's Gson: a field marked LowerCaseUnderScore uses its snake_case name, every other
 * field its own name; SerializedName still wins over both.
 */
val gson: Gson = GsonBuilder()
    .setFieldNamingStrategy { field ->
        if (field.isAnnotationPresent(LowerCaseUnderScore::class.java)) {
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field)
        } else {
            // Plain fields keep their Kotlin name exactly, so that name must match the JSON key
            // letter for letter.
            field.name
        }
    }
    .create()
