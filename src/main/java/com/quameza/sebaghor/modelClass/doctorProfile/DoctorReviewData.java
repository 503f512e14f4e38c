package com.quameza.sebaghor.modelClass.doctorProfile;

/**
 * One review (of a doctor or a nurse). No caller in the tree reads a field of it yet, so none is
 * mapped.
 */
public class DoctorReviewData {
}
