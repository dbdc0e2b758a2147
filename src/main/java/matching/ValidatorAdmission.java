/*
 * Scores the 36 Admission task pairs with a single matcher, EDOCMatcher, using the evaluation loop
 * inherited from AbstractValidator. initExperiment sets the inherited prefix, pairs and model
 * range and then calls init(). runExperiment enables English stemming in the static
 * VirtualDocParams fields and passes the matcher list to doComputationForGroup. Matchers are
 * passed as Class objects rather than as constructed instances, unlike the searchers in the search
 * validators.
 */
package matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import matching.matchers.EDOCMatcher;
import matching.virtualdoc.VirtualDocParams;

/**
 * Class to evaluate Edoc scores using the Admission data set.
 */
public class ValidatorAdmission extends AbstractValidator{
    /**
     * Initializes the experiment.
     */
    @Override
    public void initExperiment(){
        // The folder and the pair list are the same as in SearchValidatorAdmission, so the matcher
        // and searcher runs cover the same 36 pairs.
        prefix = "./models (admission)/taskpairs/";
        
        // Each of the nine institutions is paired once with every institution listed after it,
        // giving 8+7+...+1 = 36 entries.
        this.pairs = new ArrayList<>();
        this.pairs.add("AdmissionCologne_AdmissionFrankfurt");
        this.pairs.add("AdmissionCologne_AdmissionFUBerlin");
        this.pairs.add("AdmissionCologne_AdmissionHohenheim");
        this.pairs.add("AdmissionCologne_AdmissionIISErlangen");
        this.pairs.add("AdmissionCologne_AdmissionMuenster");
        this.pairs.add("AdmissionCologne_AdmissionPotsdam");
        this.pairs.add("AdmissionCologne_AdmissionTUMunich");
        this.pairs.add("AdmissionCologne_AdmissionWuerzburg");
        this.pairs.add("AdmissionFrankfurt_AdmissionFUBerlin");
        this.pairs.add("AdmissionFrankfurt_AdmissionHohenheim");
        this.pairs.add("AdmissionFrankfurt_AdmissionIISErlangen");
        this.pairs.add("AdmissionFrankfurt_AdmissionMuenster");
        this.pairs.add("AdmissionFrankfurt_AdmissionPotsdam");
        this.pairs.add("AdmissionFrankfurt_AdmissionTUMunich");
        this.pairs.add("AdmissionFrankfurt_AdmissionWuerzburg");
        this.pairs.add("AdmissionFUBerlin_AdmissionHohenheim");
        this.pairs.add("AdmissionFUBerlin_AdmissionIISErlangen");
        this.pairs.add("AdmissionFUBerlin_AdmissionMuenster");
        this.pairs.add("AdmissionFUBerlin_AdmissionPotsdam");
        this.pairs.add("AdmissionFUBerlin_AdmissionTUMunich");
        this.pairs.add("AdmissionFUBerlin_AdmissionWuerzburg");
        this.pairs.add("AdmissionHohenheim_AdmissionIISErlangen");
        this.pairs.add("AdmissionHohenheim_AdmissionMuenster");
        this.pairs.add("AdmissionHohenheim_AdmissionPotsdam");
        this.pairs.add("AdmissionHohenheim_AdmissionTUMunich");
        this.pairs.add("AdmissionHohenheim_AdmissionWuerzburg");
        this.pairs.add("AdmissionIISErlangen_AdmissionMuenster");
        this.pairs.add("AdmissionIISErlangen_AdmissionPotsdam");
        this.pairs.add("AdmissionIISErlangen_AdmissionTUMunich");
        this.pairs.add("AdmissionIISErlangen_AdmissionWuerzburg");
        this.pairs.add("AdmissionMuenster_AdmissionPotsdam");
        this.pairs.add("AdmissionMuenster_AdmissionTUMunich");
        this.pairs.add("AdmissionMuenster_AdmissionWuerzburg");
        this.pairs.add("AdmissionPotsdam_AdmissionTUMunich");
        this.pairs.add("AdmissionPotsdam_AdmissionWuerzburg");
        this.pairs.add("AdmissionTUMunich_AdmissionWuerzburg");
        
        this.fromModel = 0;
        // toModel is pairs.size(), which is 36, and fromModel is 0, so the range covers the full
        // list.
        this.toModel = this.pairs.size();
        init();
    }
    
    /**
     * Runs the experiment.
     */
    public void runExperiment() {
        // The list holds Class objects, not matcher instances, so doComputationForGroup receives
        // only the matcher types.
        List<Class> matchers = new ArrayList<>();
        
        // Stemming is switched on through static fields before the computation starts. It
        // therefore applies to that run and stays set afterwards.
        VirtualDocParams.stemmingLanguage = "english";
        VirtualDocParams.useStemming = true;
        
        matchers.add(EDOCMatcher.class);
                
        // The arguments 1 and 36 mirror the searcher run for this data set, and 36 equals the pair
        // count.
        doComputationForGroup(1, 36, matchers);
    }
    
    /**
     * Main method of ValidatorAdmission class instance.
     */
    public static void main(String[] args) throws IOException{
        // initExperiment runs first, so the pairs and range are assigned before runExperiment.
        ValidatorAdmission eval = new ValidatorAdmission();
        eval.initExperiment();
        eval.runExperiment();
    }
}
