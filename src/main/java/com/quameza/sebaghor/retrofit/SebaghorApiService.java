/*
 * Declares the Retrofit endpoints the app uses to reach its backend. Each abstract method maps to
 * one relative path and turns its arguments into one of three things: a URL-encoded form body, a
 * multipart body, or a URL path segment. Retrofit generates the implementation from a Retrofit
 * instance's create call. Each method returns an unexecuted Call, which the caller must execute or
 * enqueue; a Call runs once, so a retry needs clone(). Replies are converted into the return-type
 * models by the converter configured on that instance. Several paths are reached by a form-encoded
 * method and a multipart method, so an optional file can be attached.
 */
package com.quameza.sebaghor.retrofit;

import com.quameza.sebaghor.modelClass.DoctorPackage.BuyDoctorPackage;
import com.quameza.sebaghor.modelClass.EmergencyDoctorResponse;
import com.quameza.sebaghor.modelClass.OtpResponse;
import com.quameza.sebaghor.modelClass.PaymentSuccessResponse;
import com.quameza.sebaghor.modelClass.RecentsData;
import com.quameza.sebaghor.modelClass.SebaPackage.SebaPackageResponse;
import com.quameza.sebaghor.modelClass.TermsAndConditionResponse.TermsConditionResponse;
import com.quameza.sebaghor.modelClass.TimeModelClass.TimeResponse;
import com.quameza.sebaghor.modelClass.allspecialist.AllspecialistResponse;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceListResponse;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceRequestResponse;
import com.quameza.sebaghor.modelClass.appConfig.AppConfigResponse;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListResponse;
import com.quameza.sebaghor.modelClass.appointmentModelClass.AppointmentResponse;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails.QuestionDetailsResponse;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionListResponse;
import com.quameza.sebaghor.modelClass.balanceModelClass.BalanceResponse;
import com.quameza.sebaghor.modelClass.blogModel.blogCategoryModel.BlogCategoryResponse;
import com.quameza.sebaghor.modelClass.blogModel.blogDetailsModel.BlogDetailsResponse;
import com.quameza.sebaghor.modelClass.blogModel.sebaBlogModel.SebaBlogResponse;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListResponse;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodRequestResponse;
import com.quameza.sebaghor.modelClass.checkPatientInfoClass.CheckPatientResponse;
import com.quameza.sebaghor.modelClass.dayModelClass.DayResponse;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticListResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.PatientDiagnosticResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport.DiagnosticDetailsResponse;
import com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport.DiagnosticReportResponse;
import com.quameza.sebaghor.modelClass.doctorProfile.DoctorProfileResponse;
import com.quameza.sebaghor.modelClass.hospitalModelClass.HospitalResponse;
import com.quameza.sebaghor.modelClass.insuranceModel.InsuranceImageResponse;
import com.quameza.sebaghor.modelClass.insuranceModel.InsuranceReportResponse;
import com.quameza.sebaghor.modelClass.insuranceModel.InsuranceResponse;
import com.quameza.sebaghor.modelClass.miniStatement.MiniStatementResponse;
import com.quameza.sebaghor.modelClass.nurseModel.NurseDetailsResponse;
import com.quameza.sebaghor.modelClass.nurseModel.NurseListResponse;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestResponse;
import com.quameza.sebaghor.modelClass.pamentModelClass.PaymentResponse;
import com.quameza.sebaghor.modelClass.patientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoResponse;
import com.quameza.sebaghor.modelClass.patientModelClass.UpdatePatentResponse;
import com.quameza.sebaghor.modelClass.patientPackage.PatientPackageResponse;
import com.quameza.sebaghor.modelClass.patientTypeModel.PatientTypeResponse;
import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListResponse;
import com.quameza.sebaghor.modelClass.promoModel.PromoResponse;
import com.quameza.sebaghor.modelClass.rattingModelClass.RattingResponse;
import com.quameza.sebaghor.modelClass.referralModel.ReferralResponse;
import com.quameza.sebaghor.modelClass.serialModelClass.SerialResponse;
import com.quameza.sebaghor.modelClass.tutorialModelClass.TutorialDataResponse;
import com.quameza.sebaghor.modelClass.venueModelClass.VenueResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Every path here is relative and resolves against the Retrofit instance's base URL. Every
 * argument is a String or a RequestBody, so the caller formats numbers, dates, amounts and flags
 * as text. Because most parameters share the String type, swapping two arguments still compiles
 * and silently sends each value under the other's key. Parameter order also differs between
 * similar methods, for example start before limit in some and limit before start in others.
 */
public interface SebaghorApiService {

    /**
     * There is no form or multipart annotation, so Retrofit sends a POST with an empty body and
     * parses the reply into the configuration model.
     */
    @POST("app_config")
    Call<AppConfigResponse> getAppConfig();

    @FormUrlEncoded
    @POST("getpatientinfo")
    Call<PatientInfoResponse> getPatientData(@Field("patient_id") String patientId,
                                             @Field("ptoken") String ptoken,
                                             @Field("device_type") String deviceType,
                                             @Field("log_id") String log_id,
                                             @Field("phone") String phone);


    /**
     * This overload shares its path with the next method, and Java chooses between them by
     * argument count, four against eight. This one sends only code, phone, name and token, so
     * gender, age, birth date and the refarrer_code key are absent from the request.
     */
    @FormUrlEncoded
    @POST("createpatient")
    Call<CreatePatientResponse> createPatient(@Field("code") String countryCode,
                                              @Field("phone") String phone,
                                              @Field("name") String name,
                                              @Field("token") String token);
    /**
     * The token sits seventh, between birth_date and refarrer_code, so a caller switching from the
     * four-argument overload has to insert values in the middle, not simply add them at the end.
     */
    @FormUrlEncoded
    @POST("createpatient")
    Call<CreatePatientResponse> createPatient(@Field("code") String countryCode,
                                              @Field("phone") String phone,
                                              @Field("name") String name,
                                              @Field("gender") String gender,
                                              @Field("age") String age,
                                              @Field("birth_date") String birth_date,
                                              @Field("token") String token,
                                              @Field("refarrer_code") String refarrer_code);

    /**
     * Country code and phone travel as two separate fields, so the caller must not join them into
     * one string before the call.
     */
    @FormUrlEncoded
    @POST("check_info_by_phone")
    Call<CheckPatientResponse> checkInfoByPhone(@Field("code") String code,
                                                @Field("phone") String phone);

    /**
     * Another bodyless POST, the same pattern as getAppConfig, with the reply parsed as the
     * specialist list model.
     */
    @POST("allspecialist")
    Call<AllspecialistResponse> getAllDepartment();

    /**
     * The venue goes under the key "vanue" here, while getTime uses "vanueid" and getOnlineFees
     * uses "venue_id". The same venue value is therefore sent under three different keys depending
     * on the call.
     */
    @FormUrlEncoded
    @POST("getdaydate")
    Call<DayResponse> getDay(@Field("doctorid") String doctorid,
                             @Field("vanue") String vanue);

    /**
     * Sends four fields in the order doctorid, vanueid, day, serial; all four are strings, so the
     * caller formats the day value itself.
     */
    @FormUrlEncoded
    @POST("gettime")
    Call<TimeResponse> getTime(@Field("doctorid") String doctorid,
                               @Field("vanueid") String vanueid,
                               @Field("day") String day,
                               @Field("serial") String serial);

    /**
     * The venue list is looked up by doctor id alone, with no venue or day yet supplied.
     */
    @FormUrlEncoded
    @POST("getvanuelist")
    Call<VenueResponse> getVenue(@Field("doctorid") String doctorid);

    /**
     * The date goes under the key "daydates", not "day" as in getTime, so the two calls cannot
     * share one field name even when they carry the same date.
     */
    @FormUrlEncoded
    @POST("getserial")
    Call<SerialResponse> getserial(@Field("doctorid") String doctorid,
                                   @Field("vanue") String vanue,
                                   @Field("daydates") String daydates,
                                   @Field("patient") String patient);

    /**
     * Takes the doctor and patient ids as "doctorid" and "patientid", both keys without
     * underscores.
     */
    @FormUrlEncoded
    @POST("checkpatienttype")
    Call<PatientTypeResponse> checkPatient(@Field("doctorid") String doctorid,
                                           @Field("patientid") String patientid);

    /**
     * Fees are keyed by doctor, venue, day and patient_type, the last being the same field
     * saveAppointment later sends.
     */
    @FormUrlEncoded
    @POST("getonlinefees")
    Call<PaymentResponse> getOnlineFees(@Field("doctorid") String doctorid,
                                        @Field("venue_id") String venue_id,
                                        @Field("day") String day,
                                        @Field("patient_type") String patient_type);

    /**
     * Seventeen String parameters are sent in this fixed order. A swapped pair, for example
     * schedule_time and appointment_time, compiles and reaches the server under the wrong keys, so
     * callers must match positions exactly. package_appointment is sent as text like every other
     * field.
     */
    @FormUrlEncoded
    @POST("appointment_save")
    Call<AppointmentResponse> saveAppointment(@Field("doctorid") String doctorid,
                                              @Field("vanue") String vanue,
                                              @Field("date") String date,
                                              @Field("patient_id") String patient_id,
                                              @Field("patient_type") String patient_type,
                                              @Field("schedul_id") String schedul_id,
                                              @Field("serial") String serial,
                                              @Field("problem") String problem,
                                              @Field("apointment_type") String apointment_type,
                                              @Field("token") String token,
                                              @Field("phone") String phone,
                                              @Field("dateofbirth") String dateofbirth,
                                              @Field("patient_name") String patient_name,
                                              @Field("gender") String gender,
                                              @Field("schedule_time") String schedule_time,
                                              @Field("appointment_time") String appointment_time,
                                              @Field("package_appointment") String package_appointment);

    /**
     * Ties a payment transaction to an appointment through the "apointmentid" key. The amounts
     * promo_value, vat_amount and doctor_fee are plain strings, so decimal formatting is entirely
     * up to the caller.
     */
    @FormUrlEncoded
    @POST("paymentsuccess")
    Call<PaymentSuccessResponse> appointmentPaymentInfo(@Field("transactionid") String transactionid,
                                                        @Field("apointmentid") String apointmentid,
                                                        @Field("payment_method") String payment_method,
                                                        @Field("val_id") String val_id,
                                                        @Field("promo_value") String promo_value,
                                                        @Field("promo_code") String promo_code,
                                                        @Field("vat_amount") String vat_amount,
                                                        @Field("doctor_fee") String doctor_fee,
                                                        @Field("doctor_id") String doctor_id,
                                                        @Field("log_id") String log_id,
                                                        @Field("patient_id") String patient_id,
                                                        @Field("phone") String phone);

    /**
     * Uses "patientid" without an underscore, unlike most patient-scoped calls here, which send
     * "patient_id".
     */
    @FormUrlEncoded
    @POST("patient_appointent_list")
    Call<AppointmentListResponse> getAppointmentList(@Field("patientid") String patientId,
                                                     @Field("phone") String phone);

    /**
     * This method, getEventDoctor and getSebaHealthDoctorList all return
     * DepartmentWiseDoctorResponse, so one list model serves all three doctor lists.
     */
    @FormUrlEncoded
    @POST("departwisedoctor")
    Call<DepartmentWiseDoctorResponse> getDepartmentDoctor(@Field("department_id") String department_id);

    /**
     * A bodyless POST for promotional doctors; unlike getDepartmentDoctor it takes no department
     * filter.
     */
    @POST("promotional_doctor")
    Call<DepartmentWiseDoctorResponse> getEventDoctor();

    /**
     * A bodyless POST for the health-package doctor list, parsed into the same model as the two
     * methods above.
     */
    @POST("seba_health_package_doctors")
    Call<DepartmentWiseDoctorResponse> getSebaHealthDoctorList();

    /**
     * The statement is looked up by log_id plus phone, without a patient id.
     */
    @FormUrlEncoded
    @POST("mini_statement")
    Call<MiniStatementResponse> getMiniStatement(@Field("log_id") String log_id,
                                                 @Field("phone") String phone);

    /**
     * Blog detail is fetched by a single post_id field.
     */
    @FormUrlEncoded
    @POST("blog_details")
    Call<BlogDetailsResponse> blogDetails(@Field("post_id") String post_id);

    /**
     * The only parameterless GET in the interface; with no body and no query, the request is just
     * the relative path.
     */
    @GET("blogcategory")
    Call<BlogCategoryResponse> blogCategory();

    /**
     * A bodyless POST, parsed into the tutorial model.
     */
    @POST("videotutorials")
    Call<TutorialDataResponse> getTutorialVideo();

    /**
     * start is sent before limit here. getDoctorReview and getNurseReview take them the other way
     * round, so copying a call between them swaps the paging values.
     */
    @FormUrlEncoded
    @POST("ambulance_list")
    Call<AmbulanceListResponse> getAmbulanceList(@Field("start") String start,
                                                 @Field("limit") String limit);

    /**
     * A single-field lookup by doctor_id.
     */
    @FormUrlEncoded
    @POST("doctor_details")
    Call<DoctorProfileResponse> getDoctorDetails(@Field("doctor_id") String doctor_id);

    /**
     * limit comes before start in this method's parameters, the reverse of the ambulance,
     * diagnostic and hospital lists.
     */
    @FormUrlEncoded
    @POST("get_review_ratting")
    Call<RattingResponse> getDoctorReview(@Field("doctor_id") String doctor_id,
                                          @Field("limit") String limit,
                                          @Field("start") String start);

    /**
     * The review is tied to a specific appointment_id as well as doctor and patient. The rating
     * goes as a string, so a value such as "4" or "4.5" is sent exactly as formatted.
     */
    @FormUrlEncoded
    @POST("doctor_review")
    Call<RattingResponse> saveDoctorRatting(@Field("doctor_id") String doctor_id,
                                            @Field("appointment_id") String appointment_id,
                                            @Field("patient_id") String patient_id,
                                            @Field("reviewtext") String reviewtext,
                                            @Field("rating") String rating,
                                            @Field("phone") String phone);

    /**
     * Paged list with start first and limit second.
     */
    @FormUrlEncoded
    @POST("diagnostic_list")
    Call<DiagnosticListResponse> getDiagnosticList(@Field("start") String start,
                                                   @Field("limit") String limit);

    /**
     * Services are listed per lab_id, the same key the order and payment calls below send.
     */
    @FormUrlEncoded
    @POST("diagnostic_services")
    Call<DiagnosticServiceResponse> getDiagnosticServices(@Field("lab_id") String lab_id);

    /**
     * Form-encoded order without a file. It shares its path with saveDiagnosticOrderWithFile, and
     * the text fields go under the same sixteen keys in both methods. services is one string, so
     * the caller serialises the selected services before the call.
     */
    @FormUrlEncoded
    @POST("diagnostic_service_order")
    Call<DiagnosticServiceResponse> saveDiagnosticOrder(@Field("lab_id") String lab_id,
                                                        @Field("patient_id") String patient_id,
                                                        @Field("services") String services,
                                                        @Field("total_amount") String total_amount,
                                                        @Field("offer_amount") String offer_amount,
                                                        @Field("grand_total") String grand_total,
                                                        @Field("contact_number") String contact_number,
                                                        @Field("email") String email,
                                                        @Field("address") String address,
                                                        @Field("note") String note,
                                                        @Field("request_date") String request_date,
                                                        @Field("request_time") String request_time,
                                                        @Field("order_type") String order_type,
                                                        @Field("vat") String vat,
                                                        @Field("home_service_fee") String home_service_fee,
                                                        @Field("phone") String phone);

    /**
     * Multipart variant of the same order. Each text value must be wrapped in a RequestBody by the
     * caller, and its part name comes from the annotation. The image part carries its own name and
     * headers inside the MultipartBody.Part. Retrofit skips a null part, so passing null for image
     * yields a body with only the text parts.
     */
    @Multipart
    @POST("diagnostic_service_order")
    Call<DiagnosticServiceResponse> saveDiagnosticOrderWithFile(@Part("lab_id") RequestBody lab_id,
                                                               @Part("patient_id") RequestBody patient_id,
                                                               @Part("services") RequestBody services,
                                                               @Part("total_amount") RequestBody total_amount,
                                                               @Part("offer_amount") RequestBody offer_amount,
                                                               @Part("grand_total") RequestBody grand_total,
                                                               @Part("contact_number") RequestBody contact_number,
                                                               @Part("email") RequestBody email,
                                                               @Part("address") RequestBody address,
                                                               @Part("note") RequestBody note,
                                                               @Part("request_date") RequestBody request_date,
                                                               @Part("request_time") RequestBody request_time,
                                                               @Part("order_type") RequestBody order_type,
                                                               @Part("vat") RequestBody vat,
                                                               @Part("home_service_fee") RequestBody home_service_fee,
                                                               @Part("phone") RequestBody phone,
                                                               @Part MultipartBody.Part image);

    /**
     * Records payment for a diagnostic order, sending order_id, lab_id and patient_log_id with
     * sixteen fields in total. grand_total, vat_amount, home_service_fee and commission_amount are
     * separate strings, and the shown code does not check them against one another.
     */
    @FormUrlEncoded
    @POST("diagnostic_order_payment")
    Call<DiagnosticServiceResponse> saveDiagnosticPaymentInfo(@Field("order_id") String order_id,
                                                              @Field("patient_id") String patient_id,
                                                              @Field("lab_id") String lab_id,
                                                              @Field("patient_log_id") String patient_log_id,
                                                              @Field("payment_method") String payment_method,
                                                              @Field("transactionid") String transactionid,
                                                              @Field("payment_amount") String payment_amount,
                                                              @Field("val_id") String val_id,
                                                              @Field("vat_amount") String vat_amount,
                                                              @Field("total_cost") String total_cost,
                                                              @Field("promo_value") String promo_value,
                                                              @Field("promo_code") String promo_code,
                                                              @Field("grand_total") String grand_total,
                                                              @Field("home_service_fee") String home_service_fee,
                                                              @Field("commission_amount") String commission_amount,
                                                              @Field("phone") String phone);

    /**
     * patient_id comes first and phone last, with the paging pair start then limit in the middle.
     */
    @FormUrlEncoded
    @POST("my_diagnostic_order")
    Call<PatientDiagnosticResponse> getPatientDiagnosticList(@Field("patient_id") String patient_id,
                                                             @Field("start") String start,
                                                             @Field("limit") String limit,
                                                             @Field("phone") String phone);

    /**
     * The order is identified by patient_id and order_id, with phone sent alongside.
     */
    @FormUrlEncoded
    @POST("diagnostic_order_details")
    Call<DiagnosticDetailsResponse> getDiagnosticDetails(@Field("patient_id") String patient_id,
                                                         @Field("order_id") String order_id,
                                                         @Field("phone") String phone);

    /**
     * A report needs both the order_id and the report_id within that order.
     */
    @FormUrlEncoded
    @POST("view_diagnostic_report")
    Call<DiagnosticReportResponse> viewDiagnosticReport(@Field("patient_id") String patient_id,
                                                        @Field("order_id") String order_id,
                                                        @Field("report_id") String report_id,
                                                        @Field("phone") String phone);

    /**
     * The Java parameter is named lon because long is a reserved word, but the form key is "long".
     * blood_type and blood_group are sent as two distinct fields, and number_of_bags and
     * gift_amount are plain strings.
     */
    @FormUrlEncoded
    @POST("blood_request")
    Call<BloodRequestResponse> createBloodRequest(@Field("patient_id") String patient_id,
                                                  @Field("blood_type") String blood_type,
                                                  @Field("description") String description,
                                                  @Field("number_of_bags") String number_of_bags,
                                                  @Field("contact_number") String contact_number,
                                                  @Field("address")String address,
                                                  @Field("lat")String lat,
                                                  @Field("long") String lon,
                                                  @Field("blood_group") String blood_group,
                                                  @Field("gift_amount") String gift_amount,
                                                  @Field("phone") String phone,
                                                  @Field("datetime") String datetime);

    /**
     * Same parameters and response type as getDonorList; only the path differs.
     */
    @FormUrlEncoded
    @POST("blood_request_list")
    Call<BloodListResponse> getBloodList(@Field("start") String start,
                                         @Field("limit") String limit,
                                         @Field("blood_group") String blood_group);

    /**
     * blood_group filters the donor list in the same way it filters the request list above.
     */
    @FormUrlEncoded
    @POST("blood_donor_list")
    Call<BloodListResponse> getDonorList(@Field("start") String start,
                                         @Field("limit") String limit,
                                         @Field("blood_group") String blood_group);

    /**
     * Takes only patient_id and parses the reply as BalanceResponse, the same model as the account
     * calls.
     */
    @FormUrlEncoded
    @POST("become_donor")
    Call<BalanceResponse> becomeDonor(@Field("patient_id") String patient_id);

    /**
     * Lists the patient's nurse bookings by patient_id alone.
     */
    @FormUrlEncoded
    @POST("my_book_nurse_list")
    Call<NurseRequestResponse> getMyNurseRequestList(@Field("patient_id") String patient_id);

    /**
     * The key is "long" here too, with the Java name lon; coordinates are strings, so their
     * precision is whatever the caller formats.
     */
    @FormUrlEncoded
    @POST("findnurse")
    Call<NurseListResponse> findNurse(@Field("lat")String lat,
                                      @Field("long") String lon);

    /**
     * Single-field lookup by nurse_id.
     */
    @FormUrlEncoded
    @POST("nurse_details")
    Call<NurseDetailsResponse> nurseDetails(@Field("nurse_id") String nurse_id);

    /**
     * Thirteen fields describe a booking, including start_date, end_date, days, duty_time and
     * total_hour. total_bill and hourly_payment are computed by the caller and sent as given.
     */
    @FormUrlEncoded
    @POST("book_nurse_appointment")
    Call<NurseDetailsResponse> saveNurseAppointment(@Field("nurse_id") String nurse_id,
                                                    @Field("patient_id") String patient_id,
                                                    @Field("start_date") String start_date,
                                                    @Field("end_date") String end_date,
                                                    @Field("days") String days,
                                                    @Field("duty_time") String duty_time,
                                                    @Field("total_hour") String total_hour,
                                                    @Field("how_much_patient") String how_much_patient,
                                                    @Field("total_bill") String total_bill,
                                                    @Field("services") String services,
                                                    @Field("hourly_payment") String hourly_payment,
                                                    @Field("request_type") String request_type,
                                                    @Field("phone") String phone);

    /**
     * Links the payment to a booking via request_id and nurse_id. The reply is parsed into
     * BuyDoctorPackage, the same model the package purchase calls use.
     */
    @FormUrlEncoded
    @POST("nurse_book_payment")
    Call<BuyDoctorPackage> saveNurseAppointmentPaymentInfo(@Field("transactionid") String transactionid,
                                                           @Field("val_id") String val_id,
                                                           @Field("request_id") String request_id,
                                                           @Field("nurse_id") String nurse_id,
                                                           @Field("patient_id") String patient_id,
                                                           @Field("patient_log_id") String patient_log_id,
                                                           @Field("payment_method") String payment_method,
                                                           @Field("payment_amount") String payment_amount,
                                                           @Field("phone") String phone);

    /**
     * Same limit-then-start order as getDoctorReview.
     */
    @FormUrlEncoded
    @POST("get_nurse_review_ratting")
    Call<RattingResponse> getNurseReview(@Field("nurse_id") String nurse_id,
                                         @Field("limit") String limit,
                                         @Field("start") String start);

    /**
     * The review is tied to a booking's request_id, where the doctor review uses appointment_id.
     */
    @FormUrlEncoded
    @POST("nurse_review")
    Call<RattingResponse> saveNurseRatting(@Field("nurse_id") String nurse_id,
                                           @Field("request_id") String request_id,
                                           @Field("patient_id") String patient_id,
                                           @Field("reviewtext") String reviewtext,
                                           @Field("rating") String rating,
                                           @Field("phone") String phone);

    /**
     * Sends amount, val_id, transection_id and the client ip as form fields along with patient_id
     * and log_id.
     */
    @FormUrlEncoded
    @POST("add_cradit")
    Call<BalanceResponse> addCreditBalance(@Field("patient_id") String patient_id,
                                           @Field("log_id") String log_id,
                                           @Field("amount") String amount,
                                           @Field("val_id") String val_id,
                                           @Field("transection_id") String transection_id,
                                           @Field("ip") String ip);

    /**
     * The Java parameter patient_log_id is sent under the key "log_id".
     */
    @FormUrlEncoded
    @POST("my_accounts")
    Call<BalanceResponse> getPatientBalanceAccount(@Field("log_id") String patient_log_id,
                                                   @Field("phone") String phone);

    /**
     * Location is sent as lat and "long", followed by start and limit for paging.
     */
    @FormUrlEncoded
    @POST("get_pharmacy")
    Call<PharmacyListResponse> getPharmacyList(@Field("lat")String lat,
                                               @Field("long") String lon,
                                               @Field("start") String start,
                                               @Field("limit") String limit);

    /**
     * Multipart parts are written in parameter order: patient_id, pharmacy, note, the image part,
     * then phone. The image part supplies its own name.
     */
    @Multipart
    @POST("add_medicine_request")
    Call<PharmacyListResponse> addMedicineRequest(@Part("patient_id") RequestBody patient_id,
            @Part("pharmacy") RequestBody pharmacy,@Part("note") RequestBody note,@Part MultipartBody.Part image,@Part("phone") RequestBody phone);

    /**
     * Lists the patient's medicine requests by patient_id and phone.
     */
    @FormUrlEncoded
    @POST("medicine_request_list")
    Call<PharmacyListResponse> getPatientPharmacyList(@Field("patient_id") String patient_id,
                                                      @Field("phone") String phone);

    /**
     * Shares the question_list path with getPatientQuestions. This method sends the department
     * first and paging values, while the other sends patient_id first plus a filter and no paging.
     * The Java name department_id goes out under the key "depertment_id".
     */
    @FormUrlEncoded
    @POST("question_list")
    Call<QuestionListResponse> getAskAndQuestions(@Field("depertment_id") String department_id,
                                                  @Field("patient_id") String patient_id,
                                                  @Field("limit") String limit,
                                                  @Field("start") String start);

    /**
     * patient_id and the department swap positions compared with getAskAndQuestions, so the two
     * cannot be called with the same argument list.
     */
    @FormUrlEncoded
    @POST("question_list")
    Call<QuestionListResponse> getPatientQuestions(@Field("patient_id") String patient_id,
                                                   @Field("depertment_id") String department_id,
                                                   @Field("filter") String filter);
    /**
     * The type field is sent alongside question_id and changes nothing on the client side; the
     * reply is always parsed as QuestionDetailsResponse.
     */
    @FormUrlEncoded
    @POST("question_details")
    Call<QuestionDetailsResponse> getQuestionDetails(@Field("question_id") String question_id,
                                   @Field("type") String type);

    /**
     * A delete that replies with the list model, QuestionListResponse, rather than the details
     * model.
     */
    @FormUrlEncoded
    @POST("delete_question_and_answer")
    Call<QuestionListResponse> deletePatientQuestions(@Field("patient_id") String patient_id,
                                   @Field("question_id") String question_id,
                                   @Field("phone") String phone);

    /**
     * The phone here goes under "phone_number", not "phone", and promo_type is sent with the code.
     */
    @FormUrlEncoded
    @POST("check_promo")
    Call<PromoResponse> checkPromoCode(@Field("promo_code") String promo_code,
                                    @Field("phone_number") String phone_number,
                                    @Field("promo_type") String promo_type);

    /**
     * A bodyless POST for the terms text.
     */
    @POST("conditions")
    Call<TermsConditionResponse> getTerms();

    /**
     * A bodyless POST listing packages.
     */
    @POST("seba_health_package")
    Call<SebaPackageResponse> getAllSebaPackage();

    /**
     * Starts a package purchase with patient_id, package_id and phone; the payment is recorded
     * separately by saveSebaPackagePaymentInfo.
     */
    @FormUrlEncoded
    @POST("buy_seba_health_package")
    Call<BuyDoctorPackage> buySebaPackage(@Field("patient_id") String patient_id,
                          @Field("package_id") String package_id,
                          @Field("phone") String phone);

    /**
     * The payment call names the purchase by buy_id together with package_id. vat and price are
     * separate strings alongside payment_amount.
     */
    @FormUrlEncoded
    @POST("seba_health_package_payment")
    Call<BuyDoctorPackage> saveSebaPackagePaymentInfo(@Field("buy_id") String buy_id,
                                                      @Field("transactionid") String transactionid,
                                                      @Field("package_id") String package_id,
                                                      @Field("payment_amount") String payment_amount,
                                                      @Field("payment_method") String payment_method,
                                                      @Field("patient_log_id") String patient_log_id,
                                                      @Field("patient_id") String patient_id,
                                                      @Field("val_id") String val_id,
                                                      @Field("vat") String vat,
                                                      @Field("price") String price,
                                                      @Field("phone") String phone);

    /**
     * Same as buySebaPackage but with an extra doctor_id, since this package is bound to one
     * doctor.
     */
    @FormUrlEncoded
    @POST("buy_doctor_package")
    Call<BuyDoctorPackage> buyDoctorPackage(@Field("patient_id") String patient_id,
                                            @Field("package_id") String package_id,
                                            @Field("doctor_id") String doctor_id,
                                            @Field("phone") String phone);

    /**
     * Mirrors saveSebaPackagePaymentInfo with doctor_id inserted after package_id. Every later
     * argument shifts by one position, so the two signatures cannot share an argument list.
     */
    @FormUrlEncoded
    @POST("doctor_package_payment")
    Call<BuyDoctorPackage> saveDoctorPackagePaymentInfo(@Field("buy_id") String buy_id,
                                                        @Field("transactionid") String transactionid,
                                                        @Field("package_id") String package_id,
                                                        @Field("doctor_id") String doctor_id,
                                                        @Field("payment_amount") String payment_amount,
                                                        @Field("payment_method") String payment_method,
                                                        @Field("patient_log_id") String patient_log_id,
                                                        @Field("patient_id") String patient_id,
                                                        @Field("val_id") String val_id,
                                                        @Field("vat") String vat,
                                                        @Field("price") String price,
                                                        @Field("phone") String phone);


    /**
     * Looks up the patient's packages by patient_id and phone.
     */
    @FormUrlEncoded
    @POST("my_package_info")
    Call<PatientPackageResponse> getPatientPackage(@Field("patient_id") String patient_id,
                                                   @Field("phone") String phone);

    /**
     * Blog posts are filtered by the cat_slug and post_type fields.
     */
    @FormUrlEncoded
    @POST("seba_blog")
    Call<SebaBlogResponse> sebaBlog(@Field("cat_slug") String cat_slug,
                                    @Field("post_type") String post_type);

    /**
     * Sends only five fields, with the slot given as emergency_schedule_id, and parses the reply
     * into the same AppointmentResponse as saveAppointment.
     */
    @FormUrlEncoded
    @POST("emergency_appointment_save")
    Call<AppointmentResponse> saveEmergencyAppointment(@Field("doctorid") String doctorid,
                                                       @Field("patient_id") String patient_id,
                                                       @Field("token") String token,
                                                       @Field("emergency_schedule_id") String emergency_schedule_id,
                                                       @Field("phone") String phone);


    /**
     * Multipart profile update; the photo part sits between patient_id and phone. Since a null
     * part is skipped, a null image produces the same text parts without a file.
     */
    @Multipart
    @POST("patientupdate")
    Call<UpdatePatentResponse> patientUpdate(@Part("nid") RequestBody nid,
                                             @Part("blood_group") RequestBody blood_group,
                                             @Part("email") RequestBody email,
                                             @Part("sex") RequestBody sex,
                                             @Part("birthdate") RequestBody birthdate,
                                             @Part("address") RequestBody address,
                                             @Part("log_id") RequestBody log_id,
                                             @Part("patient_id") RequestBody patient_id,
                                             @Part MultipartBody.Part image,
                                             @Part("phone") RequestBody phone);

    /**
     * Form-encoded update of the same path without a photo. Its parameter order (nid, birthdate,
     * sex, blood_group, address, log_id, patient_id, email, phone) differs from the multipart
     * version, so switching methods means reordering arguments.
     */
    @FormUrlEncoded
    @POST("patientupdate")
    Call<UpdatePatentResponse> patientUpdateWithoutImage(@Field("nid") String nid,
                                                         @Field("birthdate") String birthdate,
                                                         @Field("sex") String sex,
                                                         @Field("blood_group") String blood_group,
                                                         @Field("address") String address,
                                                         @Field("log_id") String log_id,
                                                         @Field("patient_id") String patient_id,
                                                         @Field("email") String email,
                                                         @Field("phone") String phone);

    /**
     * This method and the next three all post to add_new_question. The two update methods differ
     * only by adding a question_id field, so the body's question_id is the only thing separating
     * an update from an add.
     */
    @FormUrlEncoded
    @POST("add_new_question")
    Call<QuestionDetailsResponse> addNewQuestionsWithOutImage(@Field("patient_id") String patient_id,
                                                              @Field("depertment_id") String depertment_id,
                                                              @Field("question") String question,
                                                              @Field("hide_identity") String hide_identity,
                                                              @Field("phone") String phone);

    /**
     * The image part sits before hide_identity and phone; the caller wraps each text field in a
     * RequestBody.
     */
    @Multipart
    @POST("add_new_question")
    Call<QuestionDetailsResponse> addNewQuestions(@Part("patient_id") RequestBody patient_id,
                                                  @Part("depertment_id") RequestBody depertment_id,
                                                  @Part("question") RequestBody question,
                                                  @Part MultipartBody.Part image,
                                                  @Part("hide_identity") RequestBody hide_identity,
                                                  @Part("phone") RequestBody phone);

    /**
     * Same fields as addNewQuestionsWithOutImage plus question_id, inserted before hide_identity.
     */
    @FormUrlEncoded
    @POST("add_new_question")
    Call<QuestionDetailsResponse> updateQuestionsWithOutImage(@Field("patient_id") String patient_id,
                                                              @Field("depertment_id") String depertment_id,
                                                              @Field("question") String question,
                                                              @Field("question_id") String question_id,
                                                              @Field("hide_identity") String hide_identity,
                                                              @Field("phone") String phone);
    /**
     * Multipart update whose image part follows question_id; the other parts match
     * addNewQuestions.
     */
    @Multipart
    @POST("add_new_question")
    Call<QuestionDetailsResponse> updateQuestions(@Part("patient_id") RequestBody patient_id,
                                                  @Part("depertment_id") RequestBody depertment_id,
                                                  @Part("question") RequestBody question,
                                                  @Part("question_id") RequestBody question_id,
                                                  @Part MultipartBody.Part image,
                                                  @Part("hide_identity") RequestBody hide_identity,
                                                  @Part("phone") RequestBody phone);

    /**
     * Sends question_id, patient_id and phone, and parses the reply as the question details model.
     */
    @FormUrlEncoded
    @POST("post_like")
    Call<QuestionDetailsResponse> setDoctorFeedLike(@Field("question_id") String question_id,
                                                    @Field("patient_id") String patient_id,
                                                    @Field("phone") String phone);

    /**
     * Sends the number under "phone_number", while otpVerification sends it under "phone".
     */
    @FormUrlEncoded
    @POST("verifycode_send")
    Call<OtpResponse> sendLocalOtp(@Field("phone_number") String phone_number);

    /**
     * Verification pairs the phone with the entered verifycode.
     */
    @FormUrlEncoded
    @POST("phoneverification")
    Call<OtpResponse> otpVerification(@Field("phone") String phone,
                                      @Field("verifycode") String verifycode);

    @GET("service/recentchats/{user_id}")
    Call<RecentsData> recentchats(@Path("user_id") String user_id);

    /**
     * Settles an appointment from a bought package, sending buy_id, package_id and package_type
     * with the appointment_id.
     */
    @FormUrlEncoded
    @POST("payment_by_package")
    Call<PaymentSuccessResponse> savePaymentByPackage(
                                      @Field("patient_id") String patient_id,
                                      @Field("doctor_id") String doctor_id,
                                      @Field("buy_id") String buy_id,
                                      @Field("package_id") String package_id,
                                      @Field("appointment_id") String appointment_id,
                                      @Field("package_type") String package_type,
                                      @Field("phone") String phone);

    /**
     * Paged hospital list, start before limit.
     */
    @FormUrlEncoded
    @POST("hospital_list")
    Call<HospitalResponse> getHospitalList(@Field("start") String start,
                                           @Field("limit") String limit);

    /**
     * GET with the department id substituted into the path segment.
     */
    @GET("service/doctor_list/{department_id}")
    Call<EmergencyDoctorResponse> getEmergencyDoctor(@Path("department_id") String department_id);


    /**
     * Shares its path with upchat. This method declares HashMap and upchat declares Map, both with
     * String keys and values, so the reply must convert to a flat string map in either case.
     */
    @Multipart
    @POST("service/upmychat")
    Call<HashMap<String,String>> upmychat(@Part MultipartBody.Part image, @Part("user_id")RequestBody user_id);

    /**
     * Two parts: the file part, then phone.
     */
    @Multipart
    @POST("upload_insurance_file")
    Call<InsuranceImageResponse> uploadInsuranceImage(@Part MultipartBody.Part image,@Part("phone") RequestBody phone);

    @FormUrlEncoded
    @POST("service/chatreceived")
    Call<Map<String,String>> chatreceived( @FieldMap Map<String, String> params);

    /**
     * Same request as upmychat; only the declared map type of the reply differs.
     */
    @Multipart
    @POST("service/upmychat")
    Call<Map<String,String>> upchat(@Part MultipartBody.Part image, @Part("user_id")RequestBody user_id);

    /**
     * A bodyless POST listing insurance companies.
     */
    @POST("insurance_company_list")
    Call<InsuranceResponse> getInsuranceCompanyList();


    /**
     * Status is checked by patient_id alone.
     */
    @FormUrlEncoded
    @POST("patient_insurence_active_status")
    Call<InsuranceResponse> insuranceStatus(@Field("patient_id") String patient_id);

    /**
     * The company is sent as insu_com_id and the policy as insu_policy_no.
     */
    @FormUrlEncoded
    @POST("apply_seb_insurance")
    Call<InsuranceResponse> saveInsuranceCompany(@Field("insu_com_id") String insu_com_id,
                                          @Field("insu_policy_no") String insu_policy_no,
                                          @Field("patient_id") String patient_id,
                                          @Field("phone") String phone);

    /**
     * Sends bank_type, bank_name, "brance_name", account_number and routing_number as separate
     * strings.
     */
    @FormUrlEncoded
    @POST("add_bank_information")
    Call<InsuranceResponse> saveInsuranceBankInfo(@Field("patient_id") String patient_id,
                                          @Field("bank_type") String bank_type,
                                          @Field("bank_name") String bank_name,
                                          @Field("brance_name") String brance_name,
                                          @Field("account_number") String account_number,
                                          @Field("routing_number") String routing_number,
                                          @Field("phone") String phone);


    /**
     * documents is a single string field, so the caller encodes any document references into one
     * value before the call.
     */
    @FormUrlEncoded
    @POST("insurance_claim")
    Call<InsuranceResponse> insuranceClaim(@Field("patient_id") String patient_id,
                                          @Field("insu_com_id") String insu_com_id,
                                          @Field("claim_amount") String claim_amount,
                                          @Field("service_name") String service_name,
                                          @Field("comment") String comment,
                                          @Field("documents") String documents,
                                          @Field("phone") String phone);

    /**
     * The Java parameter longs carries the "long" part, and the image part comes before phone.
     */
    @Multipart
    @POST("add_ambulance")
    Call<AmbulanceRequestResponse> addAmbulance(@Part("company_name") RequestBody company_name,
                                      @Part("description") RequestBody description,
                                      @Part("address") RequestBody address,
                                      @Part("phone_number") RequestBody phone_number,
                                      @Part("division") RequestBody division,
                                      @Part("lat") RequestBody lat,
                                      @Part("long") RequestBody longs,
                                      @Part MultipartBody.Part image,
                                      @Part("phone") RequestBody phone);

    /**
     * Claim reports are listed by patient_id and phone.
     */
    @FormUrlEncoded
    @POST("insurance_claim_report")
    Call<InsuranceReportResponse> getInsuranceClamReportList(@Field("patient_id") String patient_id,
                                                             @Field("phone") String phone);

    /**
     * Referrals are looked up by the "refarrel_code" key plus phone, not by patient id.
     */
    @FormUrlEncoded
    @POST("my_refarrel")
    Call<ReferralResponse> myReferrals(@Field("refarrel_code") String refarrel_code,
                                       @Field("phone") String phone);

}
