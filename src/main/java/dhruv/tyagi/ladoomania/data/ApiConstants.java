/*
 * Holds the data-fetch endpoint and the apimessage key as mutable static strings.
 */
package dhruv.tyagi.ladoomania.data;

public class ApiConstants {
    public static String fetchDataUrl = "http://backend.example/demo/php/igarage/manage/data2/fetch_data.php";
    public static String apiMessage = "apimessage";

}
