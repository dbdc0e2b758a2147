/*
 * Scores the 20 Dutch task pairs with EDOCMatcher through the AbstractValidator loop, after
 * selecting Dutch stemming via the static VirtualDocParams fields. initExperiment sets the prefix,
 * pairs and the 0 to 20 model range and calls init(). main then calls runExperiment.
 */
package matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import matching.matchers.EDOCMatcher;
import matching.virtualdoc.VirtualDocParams;

/**
 * Class to evaluate Edoc scores using the Dutch data set.
 */
public class ValidatorDutch extends AbstractValidator {
    /**
     * Initializes the experiment.
     */
    @Override
    public void initExperiment() {
        this.prefix = "./models/taskpairs/";
        this.pairs = new ArrayList<>();
        this.pairs.add("_pair01");
        this.pairs.add("_pair02");
        this.pairs.add("_pair03");
        this.pairs.add("_pair04");
        this.pairs.add("_pair05");
        this.pairs.add("_pair06");
        this.pairs.add("_pair07");
        this.pairs.add("_pair08");
        this.pairs.add("_pair09");
        // The trailing numbers give each entry's zero-based position in the list: _pair10 is at
        // index 9.
        this.pairs.add("_pair10"); // 9
        this.pairs.add("_pair11"); // 10
        this.pairs.add("_pair12"); // 11
        this.pairs.add("_pair13");
        this.pairs.add("_pair14");
        this.pairs.add("_pair15");
        this.pairs.add("_pair16");
        this.pairs.add("_pair17");
        this.pairs.add("_pair18");
        this.pairs.add("_pair19");
        this.pairs.add("_pair20");
        
        this.fromModel = 0;
        this.toModel = this.pairs.size();
        init();
    }
    
    /**
     * Runs the experiment.
     */
    public void runExperiment() {
        List<Class> matchers = new ArrayList<>();
        
        VirtualDocParams.stemmingLanguage = "dutch";
        VirtualDocParams.useStemming = true;
        
        matchers.add(EDOCMatcher.class);
                
        // The arguments 4 and 20 match those of the Dutch search run, and 20 is the pair count.
        doComputationForGroup(4, 20, matchers);
    }
    
    /**
     * Main method of ValidatorDutch class instance.
     */
    public static void main(String[] args) throws IOException {
        ValidatorDutch eval = new ValidatorDutch();
        eval.initExperiment();
        eval.runExperiment();
    }
}
