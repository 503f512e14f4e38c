/*
 * Declares the app's HTTP endpoints as a Retrofit interface, whose instances come from
 * Retrofit.create. Each method returns a Call that is sent only when execute() or enqueue() runs,
 * and a Call runs once unless cloned. Each relative path resolves against the base URL of the
 * Retrofit that created the service, and Gson maps the JSON reply onto the declared response type.
 * Form methods send @Field values url-encoded, and multipart methods send each part with its own
 * media type.
 */
package com.quameza.sebaghor.retrofit;

import com.quameza.sebaghor.modelClass.AppRtcModel;
import com.quameza.sebaghor.modelClass.PaymentSuccessResponse;
import com.quameza.sebaghor.modelClass.RecentsData;
import com.quameza.sebaghor.modelClass.TimeModelClass.TimeResponse;
import com.quameza.sebaghor.modelClass.allspecialist.AllspecialistResponse;
import com.quameza.sebaghor.modelClass.appointmentListModelClass.AppointmentListResponse;
import com.quameza.sebaghor.modelClass.appointmentModelClass.AppointmentResponse;
import com.quameza.sebaghor.modelClass.blogModel.blogCategoryModel.BlogCategoryResponse;
import com.quameza.sebaghor.modelClass.blogModel.blogDetailsModel.BlogDetailsResponse;
import com.quameza.sebaghor.modelClass.blogModel.sebaBlogModel.SebaBlogResponse;
import com.quameza.sebaghor.modelClass.blogModel.sliderBlogModel.SliderDataResponse;
import com.quameza.sebaghor.modelClass.checkFileModelClass.CheckFileResponse;
import com.quameza.sebaghor.modelClass.createPatientModelClass.CreatePatientResponse;
import com.quameza.sebaghor.modelClass.dayModelClass.DayResponse;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorResponse;
import com.quameza.sebaghor.modelClass.doctorListModelClass.DoctorInfoResponse;
import com.quameza.sebaghor.modelClass.googleAdModel.GoogleAdsResponse;
import com.quameza.sebaghor.modelClass.pamentModelClass.PaymentResponse;
import com.quameza.sebaghor.modelClass.patientTypeModel.PatientTypeResponse;
import com.quameza.sebaghor.modelClass.rattingModelClass.RattingResponse;
import com.quameza.sebaghor.modelClass.serialModelClass.SerialResponse;
import com.quameza.sebaghor.modelClass.termsCoditionBannerModel.TermsConditionBannerResponse;
import com.quameza.sebaghor.modelClass.tutorialModelClass.TutorialDataResponse;
import com.quameza.sebaghor.modelClass.updateModelClass.UpdateCheckingResponse;
import com.quameza.sebaghor.modelClass.venueModelClass.VenueResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface SebaghorService {

    /**
     * These POST endpoints take no parameters, so Retrofit sends each one with an empty body;
     * terms_condition and advertisement share one response model.
     */
    @POST("terms_condition")
    Call<TermsConditionBannerResponse> terms_condition();
    @POST("advertisement")
    Call<TermsConditionBannerResponse> advertisement();
    @POST("blogslider")
    Call<SliderDataResponse> sliderData();
    @GET("blogcategory")
    Call<BlogCategoryResponse> blogCategory();
    @FormUrlEncoded
    @POST("seba_blog")
    Call<SebaBlogResponse> sebaBlog(@Field("cat_slug") String cat_slug);
    @FormUrlEncoded
    @POST("blog_details")
    Call<BlogDetailsResponse> blogDetails(@Field("post_id") String post_id);

    @GET("apiversion")
    Call<UpdateCheckingResponse> apiversion();

    /**
     * getserial and getDay send the venue under the key vanue, getTime under vanueid and
     * getOnlineFees under venue_id, so a caller passing the same venue value to each must keep
     * these keys as they stand.
     */
    @FormUrlEncoded
    @POST("getserial")
    Call<SerialResponse> getserial(@Field("doctorid") String doctorid, @Field("vanue") String vanue, @Field("daydates") String daydates, @Field("patient") String patient);

    @FormUrlEncoded
    @POST("getvanuelist")
    Call<VenueResponse> getVenue(@Field("doctorid") String doctorid);

    @FormUrlEncoded
    @POST("getdaydate")
    Call<DayResponse> getDay(@Field("doctorid") String doctorid, @Field("vanue") String vanue);

    @FormUrlEncoded
    @POST("gettime")
    Call<TimeResponse> getTime(@Field("doctorid") String doctorid, @Field("vanueid") String vanueid,
                               @Field("day") String day, @Field("serial") String serial);

    @FormUrlEncoded
    @POST("getonlinefees")
    Call<PaymentResponse> getOnlineFees(@Field("doctorid") String doctorid,
                                        @Field("venue_id") String venue_id, @Field("day") String day,
                                        @Field("patient_type") String patient_type);

    @POST("allspecialist")
    Call<AllspecialistResponse> getAllDepartment();

    @FormUrlEncoded
    @POST("departwisedoctor")
    Call<DepartmentWiseDoctorResponse> getDepartmentDoctor(@Field("department_id") String department_id);

    @FormUrlEncoded
    @POST("getdoctorlist")
    Call<DoctorInfoResponse> getDoctor(@Field("start") String start);

    @FormUrlEncoded
    @POST("checkFile")
    Call<CheckFileResponse> checkFile(@Field("code") String code, @Field("phone") String phone);

    /**
     * Both createPatient overloads post to the same createpatient path; Java picks one by argument
     * count, four strings here and six in the next, which adds gender and age.
     */
    @FormUrlEncoded
    @POST("createpatient")
    Call<CreatePatientResponse> createPatient(@Field("code") String code, @Field("phone") String phone,
                                              @Field("name") String name, @Field("token") String token);

    @FormUrlEncoded
    @POST("createpatient")
    Call<CreatePatientResponse> createPatient(
            @Field("code") String Code,
            @Field("phone") String Phone,
            @Field("name") String Name,
            @Field("gender") String Gender,
            @Field("age") String Age,
            @Field("token") String Token);

    /**
     * Each RequestBody part carries its own media type. The file part is a MultipartBody.Part with
     * no name in its annotation, because Retrofit requires the name and filename to travel inside
     * the part itself.
     */
    @Multipart
    @POST("uploaddocuments")
    Call<ResponseBody> uploaddocuments(
            @Part("code") RequestBody code,
            @Part("phone") RequestBody phone,
            @Part("name") RequestBody patient_name,
            @Part("prescription") RequestBody prescription,
            @Part MultipartBody.Part img1);

    /**
     * Fourteen String fields in a row, so arguments swapped between adjacent positions still
     * compile; callers must follow this parameter order exactly.
     */
    @FormUrlEncoded
    @POST("appointment_save")
    Call<AppointmentResponse> saveAppointment(@Field("doctorid") String doctorid, @Field("vanue") String vanue,
                                              @Field("date") String date, @Field("patient_id") String patient_id,
                                              @Field("patient_type") String patient_type, @Field("schedul_id") String schedul_id, @Field("serial") String serial, @Field("problem") String problem,
                                              @Field("apointment_type") String apointment_type, @Field("token") String token, @Field("phone") String phone,
                                              @Field("dateofbirth") String dateofbirth, @Field("patient_name") String patient_name, @Field("gender") String gender);

    /**
     * Retrofit reads both annotations regardless of their order, so this is a form POST like the
     * others, with just the two fields.
     */
    @POST("paymentsuccess")
    @FormUrlEncoded
    Call<PaymentSuccessResponse> paymentStatus(
            @Field("transactionid") String trnsId,
            @Field("apointmentid") String appId);

    @FormUrlEncoded
    @POST("checkpatienttype")
    Call<PatientTypeResponse> checkPatient(@Field("doctorid") String doctorid,@Field("patientid") String patientid);


    @FormUrlEncoded
    @POST("reviewdoctor")
    Call<RattingResponse> doctorRatting(@Field("reviewtext") String reviewtext,@Field("rating") String rating,
                                        @Field("title") String title,@Field("appointmentid") String appointmentid);

    @FormUrlEncoded
    @POST("patientapointentlist")
    Call<AppointmentListResponse> getAppointmentList(@Field("patientid") String patientid);

    @POST("videotutorials")
    Call<TutorialDataResponse> getTutorialVideo();
    @POST("googleads")
    Call<GoogleAdsResponse> getAds();


    /**
     * patientupdate comes in two forms: this one sends the profile fields url-encoded with no
     * file, while the multipart form below sends the same keys plus an image.
     */
    @FormUrlEncoded
    @POST("patientupdate")
    Call<CreatePatientResponse> patientupdatewithoutImage(
            @Field("code") String code,
            @Field("phone") String phone,
            @Field("name") String name,
            @Field("NID") String NID,
            @Field("Birthdate") String Birthdate,
            @Field("Sex") String Sex,
            @Field("Address")String Address,
            @Field("token") String token);

    /**
     * Here Sex comes before Birthdate, the reverse of the form-encoded version, so arguments moved
     * between the two calls must be reordered.
     */
    @Multipart
    @POST("patientupdate")
    Call<CreatePatientResponse> patientupdate(
            @Part("code") RequestBody code,
            @Part("phone") RequestBody phone,
            @Part("name") RequestBody name,
            @Part("NID") RequestBody NID,
            @Part("Sex") RequestBody Sex,
            @Part("Birthdate") RequestBody Birthdate,
            @Part("Address")RequestBody Address,
            @Part("token") RequestBody token,
            @Part MultipartBody.Part img1);

    /**
     * Each map entry becomes one form field, and Retrofit throws an IllegalArgumentException on a
     * null key or value; the reply is read as a flat string-to-string JSON object.
     */
    @FormUrlEncoded
    @POST("service/chatreceived")
    Call<Map<String,String>> chatreceived(@FieldMap Map<String, String>  jsonParams);

    /**
     * The user_id value is URL-encoded and substituted into that path segment.
     */
    @GET("service/recentchats/{user_id}")
    Call<RecentsData> recentchats(
            @Path("user_id") String user_id );


    /**
     * upchat and upmychat post the same parts to the same path and differ only in the map type
     * Gson fills from the reply.
     */
    @Multipart
    @POST("service/upmychat")
    Call<Map<String,String>> upchat(
            @Part MultipartBody.Part audio_file,
            @Part("user_id") RequestBody user_id);

    @Multipart
    @POST("service/upmychat")
    Call<HashMap<String,String>> upmychat(
            @Part MultipartBody.Part audio_file,
            @Part("user_id") RequestBody user_id);

    /**
     * Like the service/ paths, admin/appconfig is relative and resolves against the creating
     * Retrofit's base URL.
     */
    @GET("admin/appconfig")
    Call<AppRtcModel> getAppRtc();

}
