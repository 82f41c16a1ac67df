// Stand-in for Firebase Firestore (not on Maven Central): an in-memory database of collections of
// documents, each document a map of fields. It starts empty, or filled from the JSON file named by
// the system property "firestore.seed": {"collection": {"docId": {"field": value, ...}, ...}, ...}
// (dates in the seed as epoch milliseconds). Every read and write runs on the main thread, in call
// order, and answers through a Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** collection path -> (document id -> fields); ids are kept sorted, the order queries return. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
        seed();
    }

    private void seed() {
        String seedPath = System.getProperty("firestore.seed");
        if (seedPath != null) {
            loadSeed(new File(seedPath));
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Empties the database and fills it again from the seed (for tests). */
    public static synchronized void reset() {
        if (instance != null) {
            instance.collections.clear();
            instance.seed();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // -------------------------------------------------------------------------
    // Store, used by the references and queries of this package on the main thread.

    static <T> Task<T> run(Callable<T> work) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, work);
    }

    Map<String, Object> read(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        return documents != null ? documents.get(id) : null;
    }

    void write(String collectionPath, String id, Map<String, Object> fields) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(collectionPath, documents);
        }
        documents.put(id, fields);
    }

    void remove(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents != null) {
            documents.remove(id);
        }
    }

    List<QueryDocumentSnapshot> documents(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                result.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Seed

    @SuppressWarnings("unchecked")
    private void loadSeed(File file) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String collectionPath = names.next();
                JSONObject documents = root.getJSONObject(collectionPath);
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    write(collectionPath, id, (Map<String, Object>) fromJson(documents.getJSONObject(id)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the Firestore seed " + file, e);
        }
    }

    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return BeanMapper.toValue(value);
    }
}
