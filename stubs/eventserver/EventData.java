// Stand-in for the event backend: the events, exhibitors, badges and categories the event server
// starts from (read from a JSON file), and the leads it collects.
package eventserver;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Field names map to snake_case JSON keys (userId is "user_id"), as set up by EventServer's Gson.
 */
class EventData {

    static final String DEFAULT_RESOURCE = "/eventserver/event-data.json";
    static final String DEFAULT_FILE = "stubs/eventserver/event-data.json";

    List<Event> events = new ArrayList<>();
    List<Exhibitor> exhibitors = new ArrayList<>();
    List<Badge> badges = new ArrayList<>();
    List<String> categories = new ArrayList<>();

    static class Event {
        String id;
        String name;
        String venue;
    }

    static class Exhibitor {
        String userId;
        String name;
        String company;
        String designation;
        String email;
        String phone;
        String countryCode;
        String companyAvailable;
        CompanyData companyData;
        String updationRequired;
        List<Record> records = new ArrayList<>();
    }

    /** The exhibitor's registration at one event. */
    static class Record {
        String recordId;
        String eventId;
    }

    /** Country code, industry and employees are only set by updateExhibitor. */
    static class CompanyData {
        String companyName = "";
        String companyPhone = "";
        String companyEmail = "";
        String companyCountryCode;
        String industry;
        String employees;
    }

    static class Badge {
        long id;
        String eventId;
        String passId;
        /** "qrscan" or "rfid". */
        String type;
        String name;
        String phone;
        int countryCode;
        String verified = "0";
        String company;
        String email;
        String designation;
        /** Update sequence number of the badge's last change; 0 while unchanged. */
        transient long updateSeq;
    }

    /** One scanned badge in an exhibitor's collection, sent as it is in getAllCollection. */
    static class Lead {
        String id;
        /** user_id of the exhibitor who scanned it. */
        String userId;
        String scanId;
        String passId;
        String name;
        String eventId;
        String email;
        String countryCode;
        String phone;
        String company;
        String designation;
        String createAt;
        String important = "0";
        String age;
        String comment;
    }

    /** Reads the given file, or the default data (classpath first, then the file in stubs/). */
    static EventData load(String dataFile, Gson gson) throws IOException {
        InputStream in = dataFile != null ? null : EventData.class.getResourceAsStream(DEFAULT_RESOURCE);
        if (in == null) {
            in = new FileInputStream(dataFile != null ? dataFile : DEFAULT_FILE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            EventData data = gson.fromJson(reader, EventData.class);
            for (Exhibitor exhibitor : data.exhibitors) {
                if (exhibitor.companyData == null) {
                    exhibitor.companyData = new CompanyData();
                }
            }
            return data;
        }
    }
}
