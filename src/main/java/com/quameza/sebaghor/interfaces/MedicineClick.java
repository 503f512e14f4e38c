package com.quameza.sebaghor.interfaces;

public interface MedicineClick {
    /**
     * A medicine picked from the list comes as its MedicineItem in JSON; the dashboard passes the
     * title of the screen it opens.
     */
    public void onClick(String text);
}
