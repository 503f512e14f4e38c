package com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails;

/**
 * One question as returned by the details, add and update calls. No caller in the tree reads a
 * field of it yet, so none is mapped.
 */
public class QuestionDetailsData {
}
