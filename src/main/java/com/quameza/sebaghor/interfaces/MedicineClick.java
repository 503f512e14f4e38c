package com.quameza.sebaghor.interfaces;

public interface MedicineClick {
    /**
     * Only the name is passed, so implementers look up other details by it.
     */
    public void onClick(String medicineName);
}
