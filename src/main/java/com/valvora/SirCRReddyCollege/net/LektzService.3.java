package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import android.provider.Settings;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds SOAP requests to the web service and returns the response text.
 */
public class LektzService {
	/**
	 * Context used to read the stored user id, the package version and the device id for outgoing
	 * requests.
	 */
	private Context mContext;
	
	/**
	 * The same string is used as the SOAP namespace of every request object and as the endpoint
	 * passed to generalSoapProcess.
	 */
	public static final String URL = "https://www.learnhub.example/app/webroot/eduAPI/index.php?wsdl";
	public static final String NAMESPACE = "https://www.learnhub.example/app/webroot/eduAPI/index.php?wsdl"; //Namespace of the Webservice - can be found in WSDL
	public static final String METHOD_USER_CART_INFO = "userCartInfoVersion2";
	public static final String METHOD_USER_INSTITUTION = "userInstitution";
	public static final String METHOD_WELCOME_KIT = "welcomeKitPdf";
	public static final String METHOD_USER_INITIATE_ORDER = "InitiateOrder";
	public static final String	METHOD_USER_REGISTRATION="studentProfileInfo";
	public static final String	METHOD_USER_SHARE_CODE="getConfirmCodeByUserId";
	public static final String	METHOD_USER_SHARE_CODE_BY_IP="getConfirmCodeByIp";
	public static final String	METHOD_USER_REWARD_DETAILS="userRewardDetails";
	public static final String	METHOD_VALIDATE_COUPON_CODE="validateCoupenCodeVersion1";
	public static final String	METHOD_USER_OTP="sendOTPVersion3";
	public static final String METHOD_USER_PROFILE_DETAILS="profileDetailsVersion3";
	public static final String	METHOD_VIEW_MESSAGES="viewMessages";
	public static final String	METHOD_VIEW_ANOUNCEMENT="viewAnnouncementVersion2";
	public static final String METHOD_user_Device_Registration = "userDeviceRegistration";
	public static final String METHOD_user_Device_Registration_1="userDeviceRegistration_1";
	public static final String	METHOD_VIEW_DASHBOARD_COUNT="viewDashboardCount";
	public static final String	METHOD_VIEW_ALL_NEWS="viewallnews";
	public static final String	METHOD_USER_LESSON_PLAN="userLessonPlan";
	public static final String	METHOD_USER_ASSESSMENT="userAssessmentsVersion4";
	public static final String	METHOD_USER_APTITUDE="userAptitude";
	public static final String	METHOD_USER_TIME_TABLE="userTimeTable";
	public static final String	METHOD_VIDEO_TAG="readerVideoTag";
	public static final String	METHOD_VERIFY_NO="sendOTPVersion5";
	public static final String	METHOD_USER_SYNC="UserSync";
	public static final String	METHOD_USER_CHANGE_PASSWORD="changePasswordVersion1";
	public static final String	METHOD_USER_FORGET_PASSWORD="forgetPasswordVersion1";
	public static final String	METHOD_USER_FORGET_PASSWORD_VERSION2="forgetPasswordVersion2";
	public static final String	METHOD_USER_ADD_LIB="userAddLibrary";
	public static final String	METHOD_USER_LANGUAGE="userLanguage";
	public static final String	METHOD_UPDATE_EMAIL_MOBILE="UpdateConactDetails";
	public static final String	METHOD_UPDATE_PLANNER="updatePlannerStatus";
	public static final String METHOD_USER_CONTACTS_SYNC = "insrtAppContact";
	public static final String METHOD_UPDATE_MEDIA_SYNC_PUBLIC = "updateMediaSync";
	public static final String METHOD_VIEW_COURSE_TOC = "viewCourseTocOrStudAssessmentPerformance";
	
	/**
	 * The context is kept for the object's lifetime, so the service holds a reference to it for as
	 * long as the service is kept.
	 */
	public LektzService(Context mContext){
		this.mContext = mContext;
	}
	
	
	
	/**
	 * Every call in this class follows one pattern: SoapObject(URL, method), properties added in
	 * order, and action URL + "/" + method. Any exception, including a null reply from
	 * generalSoapProcess (whose toString() then throws), ends in a null return.
	 */
	public  String forgetPassword(String value, String type) {
		String admResult = null;
		try{
			// The action is the WSDL URL with the method appended, so it becomes
			// ".../index.php?wsdl/forgetPasswordVersion1".
			String SOAP_ACTION = URL+"/"+METHOD_USER_FORGET_PASSWORD;
			SoapObject soapObj = new SoapObject(URL,METHOD_USER_FORGET_PASSWORD);
			String errorsuccess=null;
			soapObj.addProperty("value", value);
			soapObj.addProperty("type", type);

			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);

				// Exceptions are swallowed with no trace here, so a null result is the caller's
				// only signal of failure.
				admResult = errorsuccess.toString();
				}catch(Exception e){

				}
		return admResult;
	}
	
	//deletecart service call
	public String deletecart(String cntId) {
		String admResult=null; 
		try{		            
			SoapObject soapObj = new SoapObject(URL, "deleteCartInfo");
			// The user id comes from Common_Preference at call time, so it reflects whoever is
			// logged in when the cart item is deleted.
			soapObj.addProperty("userId",Common_Preference.getuserid(mContext));
			soapObj.addProperty("cntId",cntId);
			
	
			String errorsuccess = generalSoapProcess(soapObj, URL+"/deleteCartInfo", URL);
			
				admResult = errorsuccess.toString();
		}catch(Exception e){
             e.printStackTrace();
		}
		
		return admResult;
	}

	public String addCalendarEvent(String jsonData) {
		String admResult=null; 
		try{		            
			SoapObject soapObj = new SoapObject(URL, "addEvent");
			soapObj.addProperty("jsonData",jsonData);
			
	
			String errorsuccess = generalSoapProcess(soapObj, URL+"/addEvent", URL);
			
				admResult = errorsuccess.toString();
		}catch(Exception e){
             e.printStackTrace();
		}
		
		return admResult;
	}
	
	public String getCalendarAddClass() {
		String admResult=null; 
		try{		            
			SoapObject soapObj = new SoapObject(URL, "getClass");
			soapObj.addProperty("userId",Common_Preference.getuserid(mContext));
			
	
			String errorsuccess = generalSoapProcess(soapObj, URL+"/getClass", URL);
			
				admResult = errorsuccess.toString();
		}catch(Exception e){
             e.printStackTrace();
		}
		
		return admResult;
	}
	
		
	/**
	 * Returns null if jsonData is null, because jsonData.toString() throws inside the try.
	 */
	public String userProfileUpdate(String jsonData){
		
		String result = null;
		try{
		  
			String SOAP_ACTION = URL+"/profileDetailsUpdateVersion3";
			SoapObject soapObj = new SoapObject(URL,"profileDetailsUpdateVersion3");			
			
			String errorsuccess = null;
			
			soapObj.addProperty("jsonData", jsonData.toString());
			// getPackageInfo can throw NameNotFoundException, which is caught and also gives null.
			// For versionName "2.1" the value sent is "Android_2.1".
			soapObj.addProperty("device_type","Android_"+mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				result = errorsuccess.toString();
			
		
		}catch(Exception ex){
			 
			}
		return result;
	}
	public String userProfileDelete(String id,String deleteType){
		
		String result = null;
		try{
		  
			// The method name and the action string are written as literals here, so both must
			// change together if the server method is renamed.
			String SOAP_ACTION = URL+"/profileDetailsDelete1";
			SoapObject soapObj = new SoapObject(URL,"profileDetailsDelete1");			
			
			String errorsuccess = null;

			soapObj.addProperty("Id", id);
			soapObj.addProperty("deleteType", deleteType);
			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				result = errorsuccess.toString();
			
		
		}catch(Exception ex){
			 
			}
		return result;
	}
		
	/**
	 * Unlike the profile update, login sends plain "Android" as device_type, without a version
	 * suffix.
	 */
	public String loginServicesApiCall_Lektz(String email, String password) {
		String result = null;
		try{
		  
			String SOAP_ACTION = URL+"/loginVersion1";
			SoapObject soapObj = new SoapObject(URL,"loginVersion1");			
			String errorsuccess = null;
			
			soapObj.addProperty("email", email);
			soapObj.addProperty("password", password);
			soapObj.addProperty("device_type","Android");
			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				result = errorsuccess.toString();
				
		}catch(Exception ex){
			 
			}
		return result;
	}
	
	
		/**
		 * Properties go out in the order added. countryId is accepted but never added to the
		 * request.
		 */
		public String loginSignupPost(String email, String password, String username, String mobileCode, String mobile, String confirmCode, String otp, String countryId ,String roleId) {
			String admResult = null;
			try{
			String SOAP_ACTION = URL+"/personalSignup4";
			SoapObject soapObj = new SoapObject(URL, "personalSignup4");
			String errorsuccess = null;
			soapObj.addProperty("email", email);
			soapObj.addProperty("username", username);
			soapObj.addProperty("mobilecode",mobileCode);
			soapObj.addProperty("mobile", mobile);
			soapObj.addProperty("confirmCode", confirmCode);
			// ANDROID_ID is read from Settings.Secure at call time and sent as device_id.
			soapObj.addProperty("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
			soapObj.addProperty("otp", otp);
			// Both version and device_type carry the fixed string "Android", not the app's
			// versionName.
			soapObj.addProperty("version", "Android");
			soapObj.addProperty("device_type", "Android");
			soapObj.addProperty("password", password);
			soapObj.addProperty("roleId",roleId);

			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				admResult = errorsuccess.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
			return admResult;
		}
		
		//join institution login check service
				public String join_inst_check()   {
					String admResult = null;
					try{
						String SOAP_ACTION = URL+"/instLoginCheck";
						SoapObject soapObj = new SoapObject(URL,"instLoginCheck");
						String errorsuccess=null;
						
						soapObj.addProperty("userId", Common_Preference.getuserid(mContext));

							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
							admResult = errorsuccess.toString();
					}catch(Exception e){
						e.printStackTrace();
					}
					return admResult;
				}
				
				/**
				 * This sends the same method and action as join_inst_check, with jsonData added as
				 * a second property.
				 */
				public String DashBoardDataSync(String jsonData)   {
					String admResult = null;
					try{
						String SOAP_ACTION = URL+"/instLoginCheck";
						SoapObject soapObj = new SoapObject(URL,"instLoginCheck");
						String errorsuccess=null;
						soapObj.addProperty("userId", Common_Preference.getuserid(mContext));
						soapObj.addProperty("jsonData", jsonData);
							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
							admResult = errorsuccess.toString();
					}catch(Exception e){
						e.printStackTrace();
					}
					return admResult;
				}
				
					/**
					 * mobilecode is always sent as an empty string and type is always "forgot", so
					 * this call only serves the forgot-password OTP flow.
					 */
					public  String SendOTP(String number, String email,String instId){
						String admResult = null;
						try{
							String SOAP_ACTION = URL+"/sendOTPVersion3";
							SoapObject soapObj = new SoapObject(URL,"sendOTPVersion3");
							String errorsuccess=null;
							soapObj.addProperty("mobilecode","");
							soapObj.addProperty("mobile", number);
							soapObj.addProperty("email", email);
							soapObj.addProperty("type","forgot");
							soapObj.addProperty("instId", instId);
							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
							
							
								admResult = errorsuccess.toString();
								}catch(Exception e){

								}
						return admResult;
					}
			
					public  String changePassword(String oldPassword, String newPassword){
						String admResult = null;
						try{
							String SOAP_ACTION = URL+"/"+METHOD_USER_CHANGE_PASSWORD;
							SoapObject soapObj = new SoapObject(URL,METHOD_USER_CHANGE_PASSWORD);
							String errorsuccess=null;
							// The user id comes from AELUtil preferences under "UserId" with
							// default 0, not from Common_Preference like most other calls.
							// String.valueOf turns it into text.
							soapObj.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext,"UserId",0)));
							soapObj.addProperty("oldPassword", oldPassword);
							// The new password goes out under the key "password", not
							// "newPassword".
							soapObj.addProperty("password",newPassword);
								errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
								admResult = errorsuccess.toString();	
						}catch(Exception e){

						}
						return admResult;
					}
					
					public  String ForgetPasswordVersion2(String value,String type,String password){
						String admResult = null;
						try{
							String SOAP_ACTION = URL+"/"+METHOD_USER_FORGET_PASSWORD_VERSION2;
							SoapObject soapObj = new SoapObject(URL,METHOD_USER_FORGET_PASSWORD_VERSION2);
							String errorsuccess=null;
							soapObj.addProperty("value", value);
							soapObj.addProperty("type", type);
							soapObj.addProperty("password", password);

							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);

								admResult = errorsuccess.toString();
								}catch(Exception e){

								}
						return admResult;
					}
	
	
	
	//join inst
		public String Joinsignup(String requestType, String univID,String collegeID_instID, String deptID, String semName,String classId,String registerNo)   {
				String admResult = null;
				try{
					String SOAP_ACTION = URL+"/signupRequestVersion1";
					SoapObject soapObj = new SoapObject(URL,"signupRequestVersion1");
					String errorsuccess=null;
					
					soapObj.addProperty("requestType", requestType);
					soapObj.addProperty("univId", univID);
					soapObj.addProperty("collegeId", collegeID_instID);
					soapObj.addProperty("deptId", deptID);
					soapObj.addProperty("semName",semName);
					soapObj.addProperty("classId", classId);
					soapObj.addProperty("userId", Common_Preference.getuserid(mContext));
					soapObj.addProperty("registerNo", registerNo);

						errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
						admResult = errorsuccess.toString();
				}catch(Exception e){
					e.printStackTrace();
				}
				return admResult;
			}
	
	//join inst
	public String JoinInst(String requestType, String collegeId,String deptId, String courseId, String classId,String regNo ,String aadharNo,String roleId)   {
			String admResult = null;
			try{
				String SOAP_ACTION = URL+"/institutionJoinRequest";
				SoapObject soapObj = new SoapObject(URL,"institutionJoinRequest");
				String errorsuccess=null;
				
				soapObj.addProperty("requestType", requestType);
				soapObj.addProperty("collegeId", collegeId);
				soapObj.addProperty("deptId", deptId);
				soapObj.addProperty("courseId", courseId);
				soapObj.addProperty("classId",classId);
				soapObj.addProperty("userId", Common_Preference.getuserid(mContext));
				soapObj.addProperty("registerNo", regNo);
				soapObj.addProperty("aadharNo",aadharNo);
				soapObj.addProperty("roleId",roleId);
					
					errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
					admResult = errorsuccess.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
			return admResult;
		}
		/**
		 * The user id is read from the static Common.user_id, so it must be set before this call
		 * or the request carries whatever value that field holds.
		 */
		public String userRegistration(String userName, String email,String password)   {
			String admResult = null;
			try{
				String SOAP_ACTION = URL+"/"+METHOD_USER_REGISTRATION;
				// The method is a literal here, while the action uses METHOD_USER_REGISTRATION.
				// Both resolve to "studentProfileInfo" only while that constant stays unchanged.
				SoapObject soapObj = new SoapObject(URL,"studentProfileInfo");
				String errorsuccess=null;		
				
				soapObj.addProperty("userId",Common.user_id);
				
				soapObj.addProperty("userName", userName);
				soapObj.addProperty("email", email);
				soapObj.addProperty("password", password);

					
					errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
					admResult = errorsuccess.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
			return admResult;
		}
		
		//UserMarkChartData
		public String contentChartData(String userid) {
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "userContentMarkChartData");
				
				// The key is the lowercase "userid", unlike the "userId" used by most other calls.
				// The server keys are case-sensitive strings.
				soapObj.addProperty("userid",userid);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/userContentMarkChartData", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;
		}
	    public String AnnouncementData(String pushMsg, String userID){
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "addAnnouncement");
				
				soapObj.addProperty("userid",userID );
				// The institution id comes from the static Common.UNIV_COLL_ID rather than from a
				// parameter.
				soapObj.addProperty("instId",Common.UNIV_COLL_ID);
				soapObj.addProperty("pushMsg",pushMsg);		
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/addAnnouncement", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;



	    }


		
	    public String userPlannerTopics(String userId, String couresID,String instId){
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "coursePlannerInfo");
				
				soapObj.addProperty("userid",userId);
				soapObj.addProperty("courseid",couresID);
				soapObj.addProperty("instId",instId);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/coursePlannerInfo", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;



	    }
		
		

	    /**
	     * Builds jsonData by string concatenation. For title "Quiz" the payload starts with "
	     * {\"submitAssessment\":{\"asmntType\":\"0\",\"title\":\"Quiz\"" (note the leading space),
	     * and asmntType is always "0".
	     */
	    public String SubmitAssesment(JSONObject json){
		    try{		            
				SoapObject soapObj = new SoapObject(URL, "submitAssessment");																
				// json.getString throws JSONException if any of title, startDate, endDate, numQues
				// or duration is missing, and the catch then returns null.
				soapObj.addProperty("jsonData", "" +
						"" +" {\"submitAssessment\":"
						+ "{\"asmntType\":\"0\","+"\"title\":\""+json.getString("title")+"\",\"startDate\":\""+json.getString("startDate")+"\",\"endDate\":\""+json.getString("endDate")+"\",\"numQues\":\""+json.getString("numQues")+"\",\"duration\":\""+json.getString("duration")+"\"}}");
				soapObj.addProperty("device_type","Android");
				// The reply is returned directly without toString(), so a null from
				// generalSoapProcess is passed through as null rather than caught.
				return generalSoapProcess(soapObj, URL+"/submitAssessment", URL);
		    }catch(Exception e){
			e.printStackTrace();
			return null;    	
		    }
		}

	    public String AssessAttendedList(String instId, String userId,String assmntId){
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "assessmentAttendedList");
				
				soapObj.addProperty("instId",instId);
				soapObj.addProperty("userId",userId);
				soapObj.addProperty("assmntId",assmntId);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/assessmentAttendedList", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;
	    }



	    public String viewDashboardCount(String instId, String userId,String jsonData){
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "viewDashboardCount");
				
				soapObj.addProperty("instId",instId);
				soapObj.addProperty("userId",userId);
				soapObj.addProperty("jsonData",jsonData);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/viewDashboardCount", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;
	    }

	    /**
	     * userId is added before instId here, the reverse of the parameter order.
	     */
	    public String getHodGraphData(String instId,String userId){
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "hodDepartmentData");
				
				soapObj.addProperty("userId",userId);
				soapObj.addProperty("instId",instId);
				
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/hodDepartmentData", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;



	    }
		

}
