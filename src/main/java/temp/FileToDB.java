/*
 * Rebuilds the verbs and nouns tables of a SQLite database and fills them from two text files of
 * word forms. Each file holds one form per line, in groups of a fixed number of types.
 */
package temp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

public class FileToDB {
  public static void main(String[] args) throws Exception {
    Class.forName("org.sqlite.JDBC");
    Connection conn = DriverManager.getConnection("jdbc:sqlite:lib/cornetto/dutchwords.db");
    Statement stat = conn.createStatement();
    // Dropping and recreating the tables removes the rows of earlier runs.
    stat.executeUpdate("DROP TABLE IF EXISTS verbs;");
    stat.executeUpdate("CREATE TABLE verbs (verb VARCHAR(45), type CHAR(5), ground VARCHAR(45), PRIMARY KEY(verb,type));");
    stat.executeUpdate("DROP INDEX IF EXISTS verbindex;");
    stat.executeUpdate("CREATE INDEX verbindex ON verbs (verb);");
    stat.executeUpdate("DROP TABLE IF EXISTS nouns;");
    stat.executeUpdate("CREATE TABLE nouns (noun VARCHAR(45), type CHAR(5), ground VARCHAR(45), PRIMARY KEY(noun,type));");
    stat.executeUpdate("DROP INDEX IF EXISTS nounindex;");
    stat.executeUpdate("CREATE INDEX nounindex ON nouns (noun);");
    String[] verbconjugations = {"inf", "1sg", "2sg", "3sg", "pl", "part", "1sgp", "2sgp", "3sgp", "ppl", "ppart"};
    read(conn, stat, "./etc/verbs", "verbs", verbconjugations);
    String[] nounconjugations = {"sing", "plur"};
    read(conn, stat, "./etc/nouns", "nouns", nounconjugations);
    stat.close();
    conn.close();
  }
  /**
   * Line n gets type conj[n mod length] and its group's first line as ground: with sing and plur,
   * the lines huis, huizen give (huis, sing, huis) and (huizen, plur, huis). INSERT OR IGNORE
   * skips rows whose word and type are already stored.
   */
  private static void read(Connection conn, Statement stat, String file, String table, String[] conj) throws Exception{
    
    BufferedReader dis = new BufferedReader(new FileReader(new File(file)));
    PreparedStatement prep = conn.prepareStatement("INSERT OR IGNORE INTO " + table + " VALUES (?, ?, ?);");
    String readLine = dis.readLine();
    int curConjugation = 0;
    String ground = readLine;
    while (readLine != null){
      prep.setString(1, readLine); //word
      prep.setString(2, conj[curConjugation]);
      prep.setString(3, ground); //stem
      prep.addBatch();
      readLine = dis.readLine();
      curConjugation++;
      if (curConjugation == conj.length){
        curConjugation = 0;
        ground = readLine;
      }
    }
    // The batch runs as one transaction; switching auto-commit back on commits it.
    conn.setAutoCommit(false);
    prep.executeBatch();
    conn.setAutoCommit(true);
    prep.close();
    dis.close();
  }
}
