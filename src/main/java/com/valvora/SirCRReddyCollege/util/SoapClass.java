package com.valvora.SirCRReddyCollege.util;

import com.valvora.SirCRReddyCollege.net.LektzService;

import org.ksoap2.serialization.SoapObject;

/**
 * SOAP calls of the book store screens. Each call names its operation after the method and
 * returns the JSON text of the reply, or null when the call fails.
 */
public class SoapClass {
    private static final String URL = "https://api.service.example/app/webroot/api/index.php?wsdl";

    /** Store categories of a publisher: output.Result.slider_sections[{id,title,type,top_navigation}]. */
    public String viewappdata(String publisherId) {
        SoapObject request = new SoapObject(URL, "viewappdata");
        request.addProperty("publisherId", publisherId);
        return call(request, "viewappdata");
    }

    /** Store home: output.Result.slider_sections[{..., content[books]}] and output.Result.slider[{image}]. */
    public String viewcarddata() {
        return call(new SoapObject(URL, "viewcarddata"), "viewcarddata");
    }

    /** Next page of books of a card row: output.BookInfo[books]. */
    public String fetchforpagination(int page, String type) {
        SoapObject request = new SoapObject(URL, "fetchforpagination");
        request.addProperty("page", String.valueOf(page));
        request.addProperty("type", type);
        return call(request, "fetchforpagination");
    }

    /** Filter lists: output.Result.categories[{catId,CatName}] and output.Result.contentType[{id,name}]. */
    public String viewcategories() {
        return call(new SoapObject(URL, "viewcategories"), "viewcategories");
    }

    /** University filter list: output.Result.university[{id,name}]. */
    public String viewcart() {
        return call(new SoapObject(URL, "viewcart"), "viewcart");
    }

    private String call(SoapObject request, String operation) {
        return LektzService.generalSoapProcess(request, URL + "/" + operation, URL);
    }
}
