/*
 * Parses one question reply on two levels: the outer fields describe the question and its asker,
 * and "answers" becomes a list of the nested Answer type, each a doctor's name, text and time.
 * Everything is read-only text set during parsing, and getAnswers returns the list in reply order.
 */
package com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question as returned by the details, add and update calls, with the doctors' answers.
 */
public class QuestionDetailsData {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("department_name_bn")
    @Expose
    private String departmentNameBn;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    @SerializedName("patient_picture")
    @Expose
    private String patientPicture;
    /**
     * Null when the reply omits question_image; check it before loading an image.
     */
    @SerializedName("question_image")
    @Expose
    private String questionImage;
    @SerializedName("post_time")
    @Expose
    private String postTime;
    /**
     * Null rather than empty when the reply has no "answers" key, so a question with no answers
     * may give either null or an empty list.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers = null;

    public String getQuestion() {
        return question;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentNameBn() {
        return departmentNameBn;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPicture() {
        return patientPicture;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getPostTime() {
        return postTime;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /** One doctor's answer. */
    public static class Answer {
        /**
         * The class is static so Gson can create answers on their own, without an outer question
         * instance.
         */
        @SerializedName("doctor_name")
        @Expose
        private String doctorName;
        @SerializedName("answer")
        @Expose
        private String answer;
        @SerializedName("answer_time")
        @Expose
        private String answerTime;

        public String getDoctorName() {
            return doctorName;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }
    }
}
