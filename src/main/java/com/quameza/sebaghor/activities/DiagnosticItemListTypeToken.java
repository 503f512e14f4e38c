/*
 * Lets Gson read and write the full generic type List<DiagnosticServiceData> through getType(),
 * which List.class alone cannot express.
 */
package com.quameza.sebaghor.activities;

import com.google.gson.reflect.TypeToken;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceData;

import java.util.List;

/**
 * The type of the selected diagnostic services kept under "diagnostic_items".
 */
public class DiagnosticItemListTypeToken extends TypeToken<List<DiagnosticServiceData>> {

    public DiagnosticItemListTypeToken() {
    }
}
