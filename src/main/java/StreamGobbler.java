/*
 * Reads one child stream line by line on its own thread, and passes the number from each score
 * line to the Spawner under its spawn id.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class StreamGobbler extends Thread 
{      
    InputStream is;
    String type;
    int spawnNr;
    Spawner sp;

    StreamGobbler(InputStream is, String type, int spawnNr, Spawner sp)
    {
        this.is = is;
        this.type = type;
        this.spawnNr = spawnNr;
        this.sp = sp;
    }
    
    public void run()
    {
        try
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line=null;
            while ( (line = br.readLine()) != null) {
                if (line.startsWith("Traditional average F-measure:")) {
                	// The value is taken after the first tab; a line with no tab makes substring
                	// throw, which ends reading with no score stored.
                	double result = Double.parseDouble(line.substring(line.indexOf('\t')).trim());
                	sp.setSpawnResult(spawnNr,result);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();  
        }
    }
}
