/* Stand-in for the Hikage view DSL's text field init types, which no registry serves. */
package com.torsazo.hikage.widget.com.google.android.material.textfield

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

typealias MaterialAutoCompleteTextViewProvider = MaterialAutoCompleteTextView.() -> Unit
typealias TextInputEditTextProvider = TextInputEditText.() -> Unit
