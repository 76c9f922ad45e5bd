/*
 * Loads video entries from the RMS store "VideoDB1" into static arrays where one index holds one
 * record's ID, title and URL. loadVideos reopens the store, sizes the arrays from the record
 * count, fills them in enumeration order and closes the store. Each record is a UTF title followed
 * by a UTF URL.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class VideoDatabase {

    RecordStore store; 
    String storeName = "VideoDB1";
    public static String[] titles;
    public static String[] urls;
    private static int[] recordIds; 

    public VideoDatabase() {
        try {
            // A failure leaves store null; loadVideos opens it again anyway.
            store = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            System.out.println("Exception in Open RecordStore.");
        }
    }

    public final void loadVideos() {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration re = store.enumerateRecords(null, null, true); 
            // The count is taken once, before the loop, and sets the size of all three arrays.
            int count = countRecords();  
            // Earlier arrays are dropped first, so a later read failure leaves partly filled
            // arrays with null entries.
            urls = null;
            titles = null;
            recordIds = null;
            recordIds = new int[count];
            titles = new String[count];
            urls = new String[count];
            int recID = 0;
            int i = 0;
            while (re.hasNextElement()) {
                recID = re.nextRecordId();
                ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(recID));
                DataInputStream dis = new DataInputStream(bais);
                recordIds[i] = recID;
                titles[i] = dis.readUTF();
                urls[i] = dis.readUTF();
                i++; 
            }
            store.closeRecordStore();
        } catch(Exception e) {
            System.out.println("Exception in reading record into RMS." + e);
        }
    }
 
    private int countRecords() {
        int number = 0;
        try {
            // A failed count gives 0, which produces empty arrays.
            number = store.getNumRecords();
        } catch (Exception e) { }
        return number;
    }
}
