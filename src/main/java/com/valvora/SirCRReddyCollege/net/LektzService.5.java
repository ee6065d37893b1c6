package com.valvora.SirCRReddyCollege.net;

import android.content.Context;

import com.valvora.SirCRReddyCollege.bean.BookDetailBean;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every call here builds a SoapObject on the same namespace, with the operation name as the method
 * and the namespace plus "/" plus the operation as the SOAP action. Only the response handling
 * differs from method to method. Instance methods read the user id from mContext, while static
 * methods take what they need as arguments.
 */
public class LektzService {

	
	private Context mContext;

	/**
	 * Returns the raw response text, or null if anything throws. The exception is swallowed
	 * without being logged, so a failure here leaves no trace at all. The user id is sent as an
	 * int, whereas the other methods send it as a String.
	 */
	public static String InstitutionBanner(int userId ) {
		String response = null;
		try {
			SoapObject request_store = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"userInstitution");
			request_store.addProperty("userId", userId);
			
			response = generalSoapProcess(request_store,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/userInstitution","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {

		}
		return response;
	}
	
	/**
	 * Reads "UserId" from the preferences of the given context rather than from mContext. If the
	 * preference is unset it sends "0".
	 */
	public static String UserLessonPlan(Context requestingActivity) {
		String response = null;
		try {
			SoapObject request_store = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"userLessonPlan");
			request_store.addProperty("userId",
					String.valueOf(AELUtil.getPreference(requestingActivity, "UserId", 0)));
			response =generalSoapProcess(request_store,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/userLessonPlan","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// To get user language
	public String userLanguage() {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl", "userLanguage");
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/userLanguage",
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// To get user profile detail.
	public String userProfileDetails() {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"profileDetailsVersion3");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			
			response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/profileDetailsVersion3",
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

		/**
		 * The parameters arrive as (instId, userId), but the properties are added userId first.
		 * Callers must pass them in the order of the signature.
		 */
		public String getHodClassData(String sbaInstId,String sbaUserId) {
			
			//*********** To get class details ***************//
			String response = null;
			try {

				SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
						"hodDepartmentDataForClasses");
				request.addProperty("userId",sbaUserId);
				

				request.addProperty("instId",sbaInstId);
						
				
				response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/hodDepartmentDataForClasses",
						"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl")
						.toString();
				

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return response;
			
		}
		
		public String getPrincipalDeptData() {
			
			//*********** To get department details ***************//
			String response = null;
			
			try {
				SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","principalDepartmentData");
				request.addProperty("instId",Common.UNIV_COLL_ID);
				response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/principalDepartmentData", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl")
						.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return response;
			
		}
		  	/**
		  	 * The three values are copied into a hand-built JSON string with no escaping. Each one
		  	 * is sent as a JSON string, even if it is numeric. If "deptId", "instId" or "clsId" is
		  	 * missing from the input, getString throws and the method returns null. Unlike most
		  	 * methods here, the result of generalSoapProcess is returned without calling
		  	 * toString().
		  	 */
		  	public String ClassPerfomance(JSONObject classperfomanceJsonObj){
	  		String response=null;
	  		try
			{
	  			SoapObject request=new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","principalDepartmentDataForDeptIdOrClsId");
	  			System.out.println();
	  			request.addProperty("jsonData", "{\"deptId\":\""+classperfomanceJsonObj.getString("deptId")+"\",\"instId\":\""+classperfomanceJsonObj.getString("instId")+"\",\"clsId\":\""+classperfomanceJsonObj.getString("clsId")+"\"}");
	  			response=generalSoapProcess(request,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/principalDepartmentDataForDeptIdOrClsId","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl");
	  			
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
			return response;
	  		
  		}
		/**
		 * This builds the same kind of hand-built JSON as ClassPerfomance. "courseId", "instId"
		 * and "studentCourseId" must all be present in the input object, or the method returns
		 * null.
		 */
		public String viewCourseToc(JSONObject viewCourseTocJsonObj) {
			String response=null;
			try
			{
				SoapObject request=new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","viewCourseTocOrStudAssessmentPerformance");
				System.out.println();
				request.addProperty("jsonData", "{\"courseId\":\""+viewCourseTocJsonObj.getString("courseId")+"\",\"instId\":\""+viewCourseTocJsonObj.getString("instId")+"\",\"studentCourseId\":\""+viewCourseTocJsonObj.getString("studentCourseId")+"\"}");
				response=generalSoapProcess(request,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/viewCourseTocOrStudAssessmentPerformance","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl");
	  			
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
			return response;
		}
		/**
		 * The institution comes from Common.UNIV_COLL_ID, not from a parameter. The response
		 * therefore always refers to that one institution.
		 */
		public String getPrincipalStudentData() {
			String response = null;
			try {
				SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
						"principalFacultyOrStudentDataNew");
				request.addProperty("instId", Common.UNIV_COLL_ID);
				response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/principalFacultyOrStudentDataNew",
						"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl")
						.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return response;
		}
		
	/**
	 * The argument is sent as "msgId". This operation identifies the message by that id only.
	 */
	public String getPopUpNofitication(String AssessmentId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"viewMessageDetail");
			
			request.addProperty("msgId", AssessmentId);
			
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/viewMessageDetail", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}


	public String getCategoryData() {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","publisherContentCategories");
			
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/publisherContentCategories", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	//publisher dashboard
	public String publisherdashboard(String catId, String size) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"publisherContentVersion1");
			request.addProperty("catId", "0");
			request.addProperty("page", "1");
			request.addProperty("size", size);
			// A stored user id of 0 or below means no one is logged in. In that case the literal
			// "0" is sent instead.
			if(AELUtil.getPreference(mContext, "UserId", 0)>0){
			request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			}else{
				request.addProperty("userId", "0");
			}
			request.addProperty("type", catId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/publisherContentVersion1", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	/**
	 * This always asks for page 1 with a size of 1000, so it fetches at most one page of that
	 * size. Any further entries are not requested.
	 */
	public String publisherContentData(String categoryId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"publisherContent");
			request.addProperty("catId", categoryId);
			request.addProperty("page", "1");
			request.addProperty("size", "1000");
			if(AELUtil.getPreference(mContext, "UserId", 0)>0){
				request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			}else{
				request.addProperty("userId", "0");
			}
				
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/publisherContent", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// Top store list
	public static ArrayList<StoreBean> getTopStoreList(String page, String size) {
		ArrayList<StoreBean> offers = new ArrayList<StoreBean>();
		try
		{
			SoapObject request_topbooks = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","TopStoreList");
			request_topbooks.addProperty("Page", page);
			request_topbooks.addProperty("Size", size);
			
			String res = generalSoapProcess(request_topbooks,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/TopStoreList", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl");
			JSONObject root = new JSONObject(res);
			JSONObject output = root.getJSONObject("Output");
			String status = output.getJSONObject("Result").getString("Status");
			// This status check ignores case, so "Success" is accepted here. The book list methods
			// below compare case-sensitively.
			if (status.equalsIgnoreCase("success")) {
				JSONArray stores = output.getJSONArray("StoreDetails");
				for (int i = 0; i < stores.length(); i++) {
					StoreBean bookDetailBean = new StoreBean();
					// Every field is read with getString. If any key is missing from an entry, it
					// throws, and the loop stops at that entry.
					bookDetailBean.setId(stores.getJSONObject(i).getString("Id"));
					bookDetailBean.setName(stores.getJSONObject(i).getString(
							"Name"));
					bookDetailBean.setStoreURL(stores.getJSONObject(i).getString(
							"StoreUrl"));
					bookDetailBean.setStoreLogo(stores.getJSONObject(i).getString(
							"StoreLogo"));
					bookDetailBean.setBooksCount(stores.getJSONObject(i).getString(
							"BooksCount"));
					bookDetailBean.setUserId(stores.getJSONObject(i).getString(
							"UserId"));
					offers.add(bookDetailBean);
				}
				
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return offers;
	}
	
	
	// Books contents for a category
	public static String getTimetableBookContents(String categoryId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"categoryContents");
			request.addProperty("catId", categoryId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/categoryContents", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// Group publisher contents
	public static String getGroupPublisherContent(int insId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"groupPublisherContent");
			request.addProperty("Id", insId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/groupPublisherContent", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	// contents update data
	public String getupdateContentData(String bundleId) {
		String response = null;

		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"getContentUpdateData");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("bundleId", bundleId);
			if(Common.personal_login)
				request.addProperty("type", "Persnl");
			else
				request.addProperty("type", "Inst");
			response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/getContentUpdateData", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// Subject publisher contents
	public static String getSubjectPublisherContent(int subjId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"subjectPublisherContent");
			request.addProperty("Id", subjId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/subjectPublisherContent", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}	

	//For view all books
	public static ArrayList<BookDetailBean> getSeeAllBooks(String sliderid,String storeid, String page,String size) {
		ArrayList<BookDetailBean> books = new ArrayList<BookDetailBean>();
		try
		{
			SoapObject request_books = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","SeeAllBooks");
			request_books.addProperty("sliderid", sliderid);
			request_books.addProperty("Storeid", storeid);
			request_books.addProperty("page", page);
			request_books.addProperty("size", size);
			String results_searchbooks = generalSoapProcess(request_books,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/SeeAllBooks", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
			// This check comes after toString() has already been called on the result. A null
			// result therefore throws before reaching it and ends in the catch, leaving the list
			// empty.
			if (results_searchbooks != null) {
				JSONObject root = new JSONObject(results_searchbooks);
				JSONObject output = root.getJSONObject("Output");
				String status = output.getJSONObject("Result").getString("Status");
				if (status.equals("success")) {
					JSONArray bookInfo = output.getJSONArray("BookInfo");
					for (int i = 0; i < bookInfo.length(); i++) {
						BookDetailBean bookDetailBean = new BookDetailBean();
						bookDetailBean.setId(bookInfo.getJSONObject(i).getString("Id"));
						bookDetailBean.setTitle(bookInfo.getJSONObject(i).getString("Title"));
						bookDetailBean.setAuthor(bookInfo.getJSONObject(i)
								.getString("Author"));
						bookDetailBean.setThumbnailUrl(bookInfo.getJSONObject(i)
								.getString("ThumbImage"));
						bookDetailBean.setRating(bookInfo.getJSONObject(i).getString(
								"Rating"));
						bookDetailBean.setPrice(bookInfo.getJSONObject(i).getString(
								"Price"));
						bookDetailBean.setPriceType(bookInfo.getJSONObject(i).getString(
								"PriceType"));
						books.add(bookDetailBean);
					}
					
				} 
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
		return books;
	}
	
	/**
	 * The stored user id is trimmed and sent alongside the book id. When no one is logged in, it
	 * is sent as "0".
	 */
	public String StoreBookDetails(String bookId){
		String response=null;
		try{
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"bookDetailView");
			request.addProperty("bookId", bookId);
			request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/bookDetailView", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
			
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	/**
	 * All values pass through as Strings, including price, and the server response is returned
	 * unparsed. Returns null if the call throws.
	 */
	public String store_coupon_code(String bookId, String promoCode, String price)
	{
		String response = null;
		try {
			
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"promoCodeValidRequest");
			request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			request.addProperty("promoCode", promoCode);
			request.addProperty("bookId", bookId);
			request.addProperty("price", price);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/promoCodeValidRequest", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	/**
	 * Returns an empty list on failure or when the status is not exactly "success". Each entry
	 * must carry all eleven keys read below. If a single key is missing, that entry and every
	 * later one are dropped, but earlier entries are kept.
	 */
	public static ArrayList<BookDetailBean> getBooksInCategory(String catId, String storeId,
			String page, String size) {
		ArrayList<BookDetailBean> books = new ArrayList<BookDetailBean>();
		try {
			SoapObject request_books = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"GetBooksInCategory");
			request_books.addProperty("Categoryid", catId);
			request_books.addProperty("Storeid", storeId);
			request_books.addProperty("Page", page);
			request_books.addProperty("Size", size);
			String results_searchbooks = generalSoapProcess(request_books,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/GetBooksInCategory", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
			// As in getSeeAllBooks, toString() runs before this null check. A null result is
			// therefore caught by the exception handler, not by this test.
			if (results_searchbooks != null) {
				JSONObject root = new JSONObject(results_searchbooks);
				JSONObject output = root.getJSONObject("Output");
				String status = output.getJSONObject("Result").getString("Status");
				if (status.equals("success")) {
					JSONArray bookInfo = output.getJSONArray("BookInfo");
					for (int i = 0; i < bookInfo.length(); i++) {
						BookDetailBean bookDetailBean = new BookDetailBean();
						bookDetailBean.setId(bookInfo.getJSONObject(i).getString("Id"));
						bookDetailBean.setTitle(bookInfo.getJSONObject(i).getString(
								"Title"));
						bookDetailBean.setDescription(bookInfo.getJSONObject(i)
								.getString("Description"));
						bookDetailBean.setAuthor(bookInfo.getJSONObject(i).getString(
								"Author"));
						bookDetailBean.setRating(bookInfo.getJSONObject(i).getString(
								"Rating"));
						bookDetailBean.setThumbnailUrl(bookInfo.getJSONObject(i)
								.getString("ThumbImage"));
						bookDetailBean.setFile(bookInfo.getJSONObject(i).getString(
								"File"));
						bookDetailBean.setDrm(bookInfo.getJSONObject(i).getString(
								"Drm"));
						bookDetailBean.setPriceType(bookInfo.getJSONObject(i).getString(
								"PriceType"));
						bookDetailBean.setPrice(bookInfo.getJSONObject(i).getString(
								"Price"));
						bookDetailBean.setFileType(bookInfo.getJSONObject(i).getString(
								"FileType"));
						bookDetailBean.setFilePath(bookInfo.getJSONObject(i).getString(
								"FilePath"));
						books.add(bookDetailBean);
					}
				} 
			}

		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
		return books;

	}

}
