package com.valvora.SirCRReddyCollege.util;

import chiplibrary.Contact;

import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @purpose
 * commons variables to be used throughout the project
 */
public class Commons 
{
	/**
	 * Shared mutable state for the whole process; nothing here is synchronized or reset, so
	 * callers must clear these values themselves.
	 */
	public static ArrayList<String> checkedlist = new ArrayList<>();
	
	public static boolean myclassfacultybooksclicked = false;
	
	public static boolean listnotempty = false;
	
	//for checking publisher list size
	public static boolean publisherlistnotempty = false;
	//for checking category list size
	public static boolean categorylistnotempty = false;
	//for checking type list size
	public static boolean typelistnotempty = false;
	//for checking filetype list size
	public static boolean filetypelistnotempty = false;
	//variable for checking bookstore is for faculty or student
	public static boolean facultylogin = false;
	//checking users clicked on members or not
	public static boolean membersClicked = false;
	
	/**
	 * Each boolean list sits beside a name list; callers rely on the two staying index-aligned.
	 */
	public static ArrayList<Boolean> checkedpos = new ArrayList<Boolean>();
	
	public static ArrayList<Boolean> newcheck = new ArrayList<Boolean>();
	
	public static int count = 0;
	
	public static ArrayList<String> filterdeschighlight = new ArrayList<String>();
	
	//storing values of publishers
	public static ArrayList<String> filterpubhighlight = new ArrayList<String>();
	
	//storing value of category
	public static ArrayList<String> filtercategoryhighlight = new ArrayList<String>();
	
	//storing value of types
	public static ArrayList<String> filtertypehighlight = new ArrayList<String>();
	
	//storing value of file types
	public static ArrayList<String> filterfiletypehighlight = new ArrayList<String>();
	
	/**
	 * Read together with checkedpublishedbooleanlist at the same index.
	 */
	public static ArrayList<String> checkedpublishernamelist = new ArrayList<String>();
	
	public static ArrayList<Boolean> checkedpublishedbooleanlist = new ArrayList<Boolean>();
	
	public static ArrayList<String> checkedcatenamelist = new ArrayList<String>();
	
	public static ArrayList<Boolean> checkedcatebooleanlist = new ArrayList<Boolean>();
	
	public static ArrayList<String> checkedtypenamelist = new ArrayList<String>();
    
	public static ArrayList<Boolean> checkedtypebooleanlist = new ArrayList<Boolean>();
	
	/**
	 * Kept separate from the full-name list below, so removals must touch both.
	 */
	public static ArrayList<String> Downloaded_Msg_SubStringArraylist = new ArrayList<String>(); 
	
	public static ArrayList<String> Downloaded_Msg_ArrayList = new ArrayList<String>();
	
	public static ArrayList<String> checkedfiletypenamelist = new ArrayList<String>();
    
	public static ArrayList<Boolean> checkedfiletypebooleanlist = new ArrayList<Boolean>();
	
	public static ArrayList<String> DownloadedSubStringArraylist = new ArrayList<String>(); 
	
	
	public static ArrayList<String> DownloadedArrayList = new ArrayList<String>();
	
	public static ArrayList<String> Downloaded_Noticeboard_SubStringArraylist = new ArrayList<String>(); 
	
	public static ArrayList<String> Downloaded_Noticeboard_ArrayList = new ArrayList<String>();
	
	/**
	 * Starts empty; code that builds a URL from it must handle the case where no university filter
	 * was applied.
	 */
	public static String Filtered_Url_With_Univ = "";
	
	public static int selectedval = 0;
	
	//storing custom list values in array 
	public static ArrayList<String> filterunivdisplay = new ArrayList<String>();
	public static ArrayList<String> filterpubdisplay = new ArrayList<String>();
	public static ArrayList<String> filtercatedisplay = new ArrayList<String>();
	public static ArrayList<String> filtertypedisplay = new ArrayList<String>();
	public static ArrayList<String> filterfiletypedisplay = new ArrayList<String>();
	
	public static ArrayList<String> filteredlist = new ArrayList<String>();
	/**
	 * Paired by index with filteredlist.
	 */
	public static ArrayList<Integer> filteredintlist = new ArrayList<Integer>();
	
	public static ArrayList<String> filteredpublist = new ArrayList<String>();
	public static ArrayList<Integer> filteredpubintlist = new ArrayList<Integer>();
	
	public static ArrayList<String> filteredcategorylist = new ArrayList<String>();
	public static ArrayList<Integer> filteredcategoryintlist = new ArrayList<Integer>();
	
	public static ArrayList<String> filteredtypelist = new ArrayList<String>();
	public static ArrayList<Integer> filteredtypeintlist = new ArrayList<Integer>();
	
	public static ArrayList<String> filteredfiletypelist = new ArrayList<String>();
	public static ArrayList<Integer> filteredfiletypeintlist = new ArrayList<Integer>();
	
	public static boolean searchenabled = false;
	
	//checking for publisher search
	public static boolean publishersearchenabled = false;
	
	//checking for category search
	public static boolean categorysearchenabled = false;
	
	//checking for type search
	public static boolean typesearchenabled = false;
	
	//checking for filtetype search
	public static boolean filetypesearchenabled = false;
	
	/**
	 * Holds a count, not a flag; starts at zero.
	 */
	public static int searchnumcount = 0;
	
	public static int countofselectedforuniv = 0;
	
	//count of selected categories
	public static int countofselectedforcate = 0;
	
	//count of selected publisher
	public static int countofselectedforpub = 0;
	
	//count of selected types
	public static int countofselectedfortype = 0;
	
	//count of selected file types
	public static int countofselectedforfiletype = 0;
	
	/**
	 * Insertion-ordered, so items are shown in the order they were added; putting an existing key
	 * again replaces its value and keeps its place.
	 */
	public static LinkedHashMap<String,String> lhmap = new LinkedHashMap<String,String>();
	
	//Map holding element of publisher
	public static LinkedHashMap<String,String> lhmapppublisher = new LinkedHashMap<String,String>();
	
	//Map holding element of category
	public static LinkedHashMap<String,String> lhmapcategory = new LinkedHashMap<String,String>();
		
	//Map holding element of type
	public static LinkedHashMap<String,String> lhmaptype = new LinkedHashMap<String,String>();
	
	//Map holding element of file type
	public static LinkedHashMap<String,String> lhmapfiletype = new LinkedHashMap<String,String>();
	
	public static boolean univfilterapplied = false;
	
	//If publisher filter applied
	public static boolean pubfilterapplied = false;
	
	//if category filter applied
	public static boolean catefilterapplied = false;
	
	//if type filter applied
	public static boolean typefilterapplied = false;
	
	//if file type filter applied
	public static boolean filetypefilterapplied = false;
	
	/**
	 * Unlike the other strings this starts as null, so read it only after something has set it.
	 */
	public static String univ_name;
	
	public static String SearchText_OER_SKILLS = "";
	
	public static String SearchText = "";
	
	/**
	 * Starts as a two-asterisk placeholder rather than empty.
	 */
	public static String member_string = "**";
	
	public static String publisher_website = "";
	
	public static String search_text = "";

	public static String publisher_address = "";
	
	public static String publisher_phone = "";
	
	public static String abt_publisher = "";
	
	public static String app_name = "";
	
	public static String reg_role_id = "";
	
	public static String app_short_name ="";
	

	public static boolean bookstoreclicked = false;
	
	//for checking if university value is available from json
	public static boolean univvalavailable = false;
	
	public static String Email = "";
	public static String type = "";
	
	/**
	 * These and the registration fields below hold values typed during sign-up in plain static
	 * memory until overwritten.
	 */
	public static String OTPString = "";
	public static String OTPSent = "";
	
	public static String country_code_value = "";
	
	//Fields for registration 
	public static  String RegUsername = "";
	public static  String RegPassword = "";
	public static  String RegEmail = "";
	public static  String RegMobile = "";
	public static  String RegMobileCode = "";
	public static  String RegRefcode = "";
	
	public static  String typeofbook = "";
	public static  String RegVersionName = "";
	
	//Checking for backpressed or not in class library for student menu
	public static boolean backpressed = false;
	
	//Storing class name
	public static String classname = "";
	
	//If data is fetched for pagination 
	public static boolean paginationdatafetched = false;
	
	//If data is fetched
	public static boolean datafeteched = false;
	
	//If image is fetched for slider 
	public static boolean imagefetched = false;
	
	//if back pressed in book store
	public static boolean bookstorebackpressed = false;
	
	//Storing notification,e-book,e-test count
	public static String msg_count = "0";
	public static String book_count = "0";
	public static String etest_count = "0";
	public static String event_count = "";
	
	public static boolean new_books_available = false;
	public static boolean new_etest_available = false;
	
	//if mainactivity backpressed
	public static boolean mainactivity_backpressed = false;
	
	//if app opened first time or not
	public static boolean firsttime_appopened = false;
	
	//checking for json response available or not
	public static boolean jsonavailable = false;
	
	//checking for new msgs are available or not
	public static boolean new_msgs_available = false;
	
	//check for calling called from on create
	public static boolean calledfrom_oncreate = false;
	
	//For checking if download is successful or not
	public static boolean downloadstatus = false;
		
	public static boolean download_noticeboard_status = false;
		
	public static boolean download_msgattachment_status = false;
	
	//Checking if faculty clicked on my class from home page check for class library "my class".
	public static boolean myclassfacultyclicked = false;
	
	//check for page calling from oncreate
	public static boolean calledfromoncreate = true;
	
	//if address datas are fetched for display in map
	public static boolean Mapdatafetched = false;
	
	//for checking if user is in search student messages activity or not
	public static boolean searchstudentsclicked = false;
	//for checking if reciepients are selected from search students page , for displaying in create reciepients page
	public static boolean reciepientsSelected = false;
	
	public static String latitude = "";
	
	public static String longitude = "";
	
	public static String name = "";
	//to store recepients size from search students message activity
	public static int reciepientsize = 0;
	
	//Check if class is added in settings class
	public static boolean classadded = false;
	//Check if class is added in settings section for student add class
	public static boolean classaddedstud = false;
	
	//for checking whether student search is searchclicked or not
	public static boolean searchClicked = false;
	
	/**
	 * The student lists below are expected to grow in step with one another, one entry per
	 * selected student.
	 */
	public static ArrayList<String> reciepientid = new ArrayList<>();
	
	public static ArrayList<String> studentsNameCheckboxlist = new ArrayList<>();
	
	//storing students id check box list from search students page
	public static ArrayList<String> studentsIdCheckboxlist = new ArrayList<>();
	
	//storing students email check box list from search students page
	public static ArrayList<String> studentsEmailCheckboxlist = new ArrayList<>();
	
	public static ArrayList<String> studentsContactNoCheckboxlist = new ArrayList<>();
	
	//storing list of details of searched student from search students page for create reply/reply all
	public static ArrayList<SearchStudentsMessageBean> searchStudentsMessageBeanArrayList = new ArrayList<>();
	
	//storing list of students for contacts for picking contacts in search students message page
	public static ArrayList<Contact>  contactlist = new ArrayList<>();
	
	
	//storing multiple class_ids from settings activity addclass page 
	public static String concatenatedClassId = "";
	
	//for storing search text from search students activity
	public static String Recommend_search_val = "";
	//for storing search types from search students activity
	public static String Search_type = "";
	
	//for storing boolean if member search is selected from search students activity
	public static boolean memberSearchClicked = false;
	
	//for storing if specialisation clicked
	public static boolean specialisationClicked = false;
	
	//for storing if returning from upload e-book activity
	public static boolean fileuploadedfromElib = false;
	
	//for storing all the names without removing duplicates
	public static ArrayList<String>  studentsDupNameCheckboxlist = new ArrayList<>();
	
	//for storing privacy settings check box question
	public static String privacyCheckBoxQuestion = "";
	
	//storing selected option
	public static String privacySelectedOption = "";
	
	//storing selected answer
	public static String privacySelectedAnswer = "";
	
	//storing selected option position
	public static String privacySelectedOptionPos = "";
	
	//for checking if  back pressed in privacy settings or not
	public static boolean privacySettingsBackPressed = false;
	
	//storing response of json in privacy settings dialog
	public static String privacySettingJson = "";
	
	//STORING ANSWER AVAILABLE FOR SPINNER OPTIONS 
	public static ArrayList<Integer> answerAvailableList = new ArrayList<>();
	
	//STORING OPTIONS SELECTED ALWAYS  
	public static ArrayList<Integer> optionsSelectedList = new ArrayList<>();


}
