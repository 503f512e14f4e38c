package com.quameza.sebaghor.modelClass.ambulanceModelClass;

import com.quameza.sebaghor.modelClass.hospitalModelClass.HospitalData;

/**
 * One ambulance provider. It has the same fields as a hospital entry (HospitalDetails parses
 * hospital JSON into it), so it reuses HospitalData.
 */
public class AmbulanceListData extends HospitalData {
}
