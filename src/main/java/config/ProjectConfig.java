/*
 * Holds the server endpoint addresses the app calls, each built by appending a script name to one
 * of two base addresses. Most endpoints hang off MAIN_URL1, while Basic_Notification_List and the
 * product, crop, company, language and farmer-notification lists hang off MAIN_URL. Values ending
 * in a question mark let callers append query parameters directly. Values without one have no
 * separator, so anything appended becomes part of the script name.
 */
package config;

public class ProjectConfig {

    /**
     * Every field is a compile-time constant, so classes that use these values embed the string
     * when they are compiled; changing a base address means recompiling those classes too.
     */
    public static final String MAIN_URL1 = "https://agri-service.example/web_services_farm/";

    public static final String MAIN_URL = "https://agri-service.example/web_services_crop/";
    public static final String PlotRegister = MAIN_URL1 + "register_plot.php?";
    public static final String MyPlot = MAIN_URL1 + "viewfarmer_ploat.php?";
    public static final String MyPlot_Schedule = MAIN_URL1 + "product_schedule.php?";
    public static final String Farmer_Faq = MAIN_URL1 + "view_faq.php?";
    public static final String NEW_OTP_MATCH = MAIN_URL1 + "match_otp.php?";
    public static final String FARMERLOGIN = MAIN_URL1 + "farmer_data.php?";
    public static final String Check_Mobile_No = MAIN_URL1 + "check_mobile_number.php?";
    public static final String District_List = MAIN_URL1 + "district_list.php?";
    public static final String Tashil_List = MAIN_URL1 + "taluka_list.php?";
    public static final String Place_List = MAIN_URL1 + "place_list.php?";
    public static final String VIEW_COMPLAINTS = MAIN_URL1 + "view_farmer_question.php?";
    public static final String Add_Fourm = MAIN_URL1 + "farmer_question.php";
    public static final String Basic_Notification_List = MAIN_URL + "notificationList.php?";
    public static final String Weather = MAIN_URL1 + "weather.php?";
    public static final String Sinchan = MAIN_URL1 + "sinchan_list.php?";
    public static final String KHODAntar = MAIN_URL1 + "plant_distance.php?";
    public static final String MatichaPrakar = MAIN_URL1 + "land_type.php?";
    public static final String BananaPrakar = MAIN_URL1 + "banana_type.php?";
    public static final String My_Plot_Schedule = MAIN_URL1 + "product_schedule_by_id.php?";
    public static final String PRODUCTLIST = MAIN_URL + "product_list.php";
    public static final String Crop = MAIN_URL + "crop_list.php";
    public static final String company_detail = MAIN_URL + "company_detail.php";
    public static final String product_info = MAIN_URL + "product_info.php?";
    public static final String LANGUAGE_LIST = MAIN_URL + "lang_list.php";
    public static final String Notification_List = MAIN_URL + "farmer_notification.php";
    /**
     * State_List uses MAIN_URL1 even though it sits among the MAIN_URL entries, so check the base
     * before moving or copying lines here.
     */
    public static final String State_List = MAIN_URL1 + "state_list.php";

}
