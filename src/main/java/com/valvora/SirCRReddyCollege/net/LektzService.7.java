package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every method here follows one pattern. It builds a SoapObject from the shared namespace and an
 * operation name, adds named properties, and passes it to generalSoapProcess with a SOAP action of
 * namespace + "/" + operation name. Any exception is caught and the method returns null, so
 * callers must treat null as failure.
 */
public class LektzService {

	private Context mContext;

	/**
	 * Fetches the cart for the user id kept in Common_Preference. Returns null if the call throws
	 * or yields null.
	 */
	public String viewcart() {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userCartInfoVersion2");
			// Set all input params
			
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			
			// If generalSoapProcess returns null, the toString() call throws NullPointerException.
			// The catch block absorbs it, so response stays null.
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userCartInfoVersion2",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Starts an order for the stored user. walletAmt and amt are passed through as given, with no
	 * parsing or checking on this side.
	 */
	public String InitiateOrder(String walletAmt, String amt) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"InitiateOrder");
			// Set all input params
			
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("walletAmt", walletAmt);
			request.addProperty("amt", amt);
			
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/InitiateOrder",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * This method and the other static ones take the user id as an argument because they have no
	 * instance Context to read preferences from.
	 */
	public static String ResponseOrder(String encResp, String orderNo,
			String UserId) {
		String response = null;
		// The request is built outside the try, so only the property and network steps fall back
		// to a null return.
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"ResponseOrder");
		try {
			// Set all input params
			request.addProperty("encResp", encResp);
			request.addProperty("orderNo", orderNo);
			request.addProperty("userId", UserId);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/ResponseOrder",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Checks a promo code on its own. bookId and price are always sent as "0" because no book or
	 * price is known at this point.
	 */
	public static String CouponCodeAppy(String promoCode, String UserId) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"promoCodeValidRequest");
		try {
			// Set all input params
			request.addProperty("userId", UserId);
			request.addProperty("promoCode", promoCode);
			// Fixed placeholder values. The operation is still given both properties even though
			// this call has no book.
			request.addProperty("bookId", "0");
			request.addProperty("price", "0");
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/promoCodeValidRequest",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the order amount together with applyStatus, which tells the service whether to apply
	 * wallet funds. Both are passed through as strings.
	 */
	public static String walletApply(String userId, String orderAmt,
			String applyStatus) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"applyWalletAmt");
		try {
			// Set all input params
			request.addProperty("userId", userId);
			request.addProperty("orderAmt", orderAmt);
			request.addProperty("applyStatus", applyStatus);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/applyWalletAmt",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * bookIds is sent in a single "bookId" property, so several ids must already be joined into
	 * one string by the caller.
	 */
	public static String checkout_couponCode(String userId, String couponCode,
			String bookIds) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"validateCoupenCodeVersion1");
		try {
			// Set all input params
			request.addProperty("userId", userId);
			// The property name "coupenCode" is spelled the way the service operation expects it.
			request.addProperty("coupenCode", couponCode);
			request.addProperty("bookId", bookIds);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/validateCoupenCodeVersion1",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static String is_user_exist(String email) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"checkUserExist");
		try {
			// Set all input params
			request.addProperty("email", email);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/checkUserExist",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Builds jsonData by string concatenation from seven keys of obj. If any key is missing,
	 * getString throws JSONException and the method returns null without sending anything.
	 */
	public String SocialLogin(JSONObject obj) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"socialLogin");
			// Values are inserted as they are and are not JSON-escaped.
			request.addProperty(
					"jsonData",
					" {\"provider_uid\":\"" + obj.getString("provider_uid")
							+ "\",\"first_name\":\""
							+ obj.getString("first_name") + "\",\"last_name\":\""
							+ obj.getString("last_name") + "\",\"email\":\""
							+ obj.getString("email") + "\",\"proImage\":\""
							+ obj.getString("proImage") + "\",\"provider\":\""
							+ obj.getString("provider")
							+ "\",\"device_type\":\""
							+ obj.getString("device_type") + "\"}");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/socialLogin",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Generic OER search. subid is sent as cat_id and name as search_txt; page and size control
	 * paging.
	 */
	public String OER(String subid, String name, String size, String page) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl", "oers");
			request.addProperty("cat_id", subid);
			request.addProperty("search_txt", name);
			request.addProperty("size", size);
			request.addProperty("page", page);
			str = generalSoapProcess(request, "https://service.example/api/index.php?wsdl/oers",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public String generalAptLangTest(String subid) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"generalAptLangTest");
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			
			request.addProperty("type", subid);
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/generalAptLangTest",
					"https://service.example/api/index.php?wsdl").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * No input properties are added, so the result depends only on the service.
	 */
	public String getCurrencyValue() {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"currencyConverter");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/currencyConverter",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// To get country code
	public String getCountryCode() {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getCountry");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getCountry",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Sends a content id and content type for the stored user to the book store cart operation.
	 */
	public String bookStoreCart(String id, String type) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"bookStoreCart");
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("cntId", id);
			request.addProperty("cntType", type);

			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/bookStoreCart",
					"https://service.example/api/index.php?wsdl").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * The third argument, str, is sent as instId.
	 */
	public String Inst_library(String page, String size, String str) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"bookStore");
			// Set all input params
			request.addProperty("page", page);
			request.addProperty("size", size);
			request.addProperty("instId", str);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/bookStore",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public String Inst_libraryBooks(String page, String size, String str,
			String searchTxt) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"elibraryBookStore");
			// Set all input params
			request.addProperty("page", page);
			request.addProperty("size", size);
			request.addProperty("instId", str);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("searchTxt", searchTxt);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/elibraryBookStore",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public String Inst_libraryOthers(String page, String size, String str,
			String searchTxt) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"elibraryOthers");
			// Set all input params
			request.addProperty("page", page);
			request.addProperty("size", size);
			request.addProperty("instId", str);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("searchTxt", searchTxt);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/elibraryOthers",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * The second argument is sent as classId, and type as requestType.
	 */
	public String studentClassList(String instId, String string, String type) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"studentClassListVersion1");
			// Set all input params
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("instId", instId);
			request.addProperty("classId", string);
			request.addProperty("requestType", type);

			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/studentClassListVersion1",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Unlike the other methods, any failure here returns null without printing a stack trace.
	 */
	public String ContactSync(String contact) {
		String str = null;
		try {

			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"insrtAppContact");
			request.addProperty("jsonData", contact);
			// The referrer id comes from the "UserId" preference with a default of 0. If no user
			// is stored, the string "0" is sent.
			request.addProperty("referrer_id", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/insrtAppContact",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
		}
		return str;
	}

	// Checks the notification counts of library, messages, events and tests
	public String Notification_Update_TheRead(JSONObject asobj) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getNotification");
			// The user id here comes from the AELUtil "UserId" preference (default 0), not from
			// Common_Preference as in the cart methods.
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));

			request.addProperty("jsonData",
					" {\"bookCount\":\"" + asobj.getString("bookCount") + "\"," +
							"\"msgCount\":\"" + asobj.getString("msgCount") + "\"," +
							"\"eventCount\":\"" + asobj.getString("eventCount") + "\"," +
							"\"etestCount\":\"" + asobj.getString("etestCount") + "\"}");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getNotification",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// To get the user eLibrary Videos
	public String getVideosList(String Length_check, String index,
			String search_value,String instId) {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userOerLibraryVersion2");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("requestType", "2");
			// An empty oerId is sent because listing does not target a single item. The same
			// properties are sent in every mode so the request shape stays the same.
			request.addProperty("oerId", "");
			// Length_check is sent as page and index as size.
			request.addProperty("page", Length_check);
			request.addProperty("size", index);
			request.addProperty("searchTxt", search_value);
			request.addProperty("instId", instId);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userOerLibraryVersion2",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// To get the user eLibrary Videos of only the Added to Library ones
	public String getAddinLibVideoList(String instId) {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userOerLibraryVersion2");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("requestType", "1");
			request.addProperty("oerId", "");
			// Paging and search fields are blank because mode "1" returns the full added list.
			request.addProperty("page", "");
			request.addProperty("size", "");
			request.addProperty("searchTxt", "");
			request.addProperty("instId", instId);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userOerLibraryVersion2",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// To Add the OER videos in My List
	public String addtoVideosList(String oerId) {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userOerLibraryVersion2");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("requestType", "3");
			request.addProperty("oerId", oerId);
			request.addProperty("page", "");
			request.addProperty("size", "");
			request.addProperty("searchTxt", "");
			// Uses the fixed Common.UNIV_COLL_ID rather than a caller-supplied institution id.
			request.addProperty("instId", Common.UNIV_COLL_ID);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userOerLibraryVersion2",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// To get the institution files for downloading
	public String FetchFilesForDownload() {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getInstitutionFiles");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getInstitutionFiles",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String FetchEmergencyContactList() {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getInstitutionHelpline");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getInstitutionHelpline",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The argument is sent as the "instId" property.
	 */
	public String FetchNoticeBoardData(String fetchTime) {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getNoticeBoard");
			request.addProperty("instId", fetchTime);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getNoticeBoard",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// to remove the items from the my library
	public String deleteMyBook(String cntId, String cntType) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"removeELibraryBooks");
			request.addProperty("cntId", cntId);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("reqType", cntType);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/removeELibraryBooks",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Fetches the faculty class list for the configured institution. classId and subId are left
	 * blank, so only requestType varies between calls.
	 */
	public String FetchClassList(String requestType) {

		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"facultyClassList");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("classId", "");
			request.addProperty("subId", "");
			request.addProperty("requestType", requestType);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/facultyClassList",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
