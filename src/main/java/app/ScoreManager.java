/*
 * Keeps settings and high scores in two RMS record stores, "pkp000" and "pkp001". Construction
 * opens both and, when the score store is empty, seeds five placeholder scores. saveScore adds
 * records until five exist, then overwrites the record that findLowestScoreRecord picks.
 * loadSettings reads every settings record into the static fields. The save, search and load
 * methods each reopen their store and close it when they finish.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreManager implements CommandListener {

    private GameModel game;
    private RecordStore settingsStore;
    private RecordStore scoreStore;
    /**
     * 0, 1 and 2 select 3x3, 4x4 and 5x5 grids.
     */
    private static int boardSize;
    /**
     * Grid of ints from the last settings record read, sized by boardSize.
     */
    private static int[][] settings;
    public static boolean musicEnabled = false;
    private TextField nameField;

    public ScoreManager(GameModel canvas) {
        game = canvas;
        try {
            // Failures are ignored and leave the store fields null.
            settingsStore = RecordStore.openRecordStore("pkp000", true);
            scoreStore = RecordStore.openRecordStore("pkp001", true);
        } catch (Exception e) {
        }
        seedDefaultScores();
    }

    private void seedDefaultScores() {
        if (!hasScores()) {
            // Writes "*****1" to "*****5", each with score 0.
            for (int i = 1; i <= 5; i++) {
                saveScore("*****" + i, 0);
            }
        }
    }

    private boolean hasScores() {  
        try {
            // A failed count also returns false, which leads to seeding.
            return scoreStore.getNumRecords() > 0;
        } catch (RecordStoreException rse) {
            System.out.println(rse);
            rse.printStackTrace();
        }
        return false;
    }
 
    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == null) {
            String name = nameField.getString();
            // An empty name is saved as "No Name" with score 0.
            if (name.length() == 0) {
                name = "No Name";
            }
            saveScore(name, 0);
            game.splash.midlet.setScreen(game);
        } else if (cmd == null) {
            game.splash.midlet.setScreen(game);
        }
        // The name field is dropped after any command.
        nameField = null;
    }
 
    private void saveScore(String playerName, int playerScore) {
        try{
            scoreStore = RecordStore.openRecordStore("pkp001", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // Record layout is a UTF name followed by an int score; findLowestScoreRecord reads it
            // in the same order.
            dos.writeUTF(playerName);
            dos.writeInt(playerScore);

            dos.flush();

            byte[] tempByteArray = baos.toByteArray();

            int scoreRecordCount = scoreStore.getNumRecords();

            // Up to five records are appended; after that, each save replaces one existing record.
            if (scoreRecordCount < 5) {
                scoreStore.addRecord(tempByteArray, 0, tempByteArray.length);
            } else {
                int lowIndex = findLowestScoreRecord();

                // If the search fails or finds no records it returns 0, which RMS does not use as
                // a record ID, so setRecord throws and the catch ends the save.
                scoreStore.setRecord(lowIndex,tempByteArray, 0, tempByteArray.length);
            }

            baos.reset();
            baos.close();
            dos.close();

            scoreStore.closeRecordStore();
        } catch(Exception e){
            System.out.println("Problen in Write Score DB=" +e);
        }

    }
 
    private int findLowestScoreRecord() {
        int LowIndex = 0;
        // Any record whose score is at most this starting value becomes a candidate.
        int LowScore = 147483647;
        int score = 0;
        int recID = 0;
        String userName = "";

        try {
            scoreStore = RecordStore.openRecordStore("pkp001", true);

            RecordEnumeration re = scoreStore.enumerateRecords(null, null, true);
            while (re.hasNextElement()) {
                recID = re.nextRecordId();
                ByteArrayInputStream bais = new ByteArrayInputStream(scoreStore.getRecord(recID));
                DataInputStream dis = new DataInputStream(bais);
                userName = dis.readUTF();
                score = dis.readInt();
                System.out.println("UserName = " + userName);
                // Ties use <=, so the last lowest score in enumeration order wins: scores 0, 5, 0
                // under IDs 1, 2, 3 give ID 3.
                if (score <= LowScore) {
                    LowScore = score;
                    LowIndex = recID;
                }
            }
            scoreStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("line no 272" + e);
            e.printStackTrace();
        }
        return LowIndex;
    }

    public final void loadSettings() {
        try {
            settingsStore = RecordStore.openRecordStore("pkp000", true);

            // One 1500-byte buffer is reused for every record; a longer record makes getRecord
            // throw.
            byte[] tempByteArray = new byte[1500];

            // The stream wraps the buffer once; the reset further down rewinds it to position 0
            // for the next record.
            ByteArrayInputStream bais = new ByteArrayInputStream(tempByteArray);
            DataInputStream dis = new DataInputStream(bais);

            int i = 1;

            // Reads IDs 1 to the record count, so the IDs must run without gaps.
            while (i <= settingsStore.getNumRecords()) {
                settingsStore.getRecord(i, tempByteArray, 0);

                // Layout: music flag, an unused boolean and int, the board size, then row times
                // col ints in row order.
                musicEnabled = dis.readBoolean();
 
                dis.readBoolean();
                dis.readInt();

                boardSize = dis.readInt();

                int col = 0;
                int row = 0;

                // Any other size leaves a 0x0 grid and reads no cells.
                if (boardSize == 0) {
                    col = 3;
                    row = 3;
                } else if(boardSize == 1) {
                    col = 4;
                    row = 4;
                } else if (boardSize == 2) {
                    col = 5;
                    row = 5;
                }

                // Each record replaces the grid, so the last record read decides the result.
                settings = new int[row][col];

                for (int j = 0; j < row; j++) {
                    for (int k = 0; k < col; k++) {
                        settings[j][k] = dis.readInt();
                    }
                }
                bais.reset();
                i++;
            }
            bais.close();
            dis.close();
            settingsStore.closeRecordStore();
        } catch(Exception e) {
            System.out.println("Problen in Read Setting DB=" + e);
        }
    }
}
