/*
 * Pairs a label with an already formatted amount; both are fixed at construction, so a row never
 * changes once built.
 */
package com.quameza.sebaghor.modelClass;

/**
 * One row of an invoice: what is charged and its amount as text.
 */
public class InvoiceModel {

    private final String title;
    private final String amount;

    public InvoiceModel(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
