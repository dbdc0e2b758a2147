/*
 * Scores the 36 Birth Certificate pair files with EDOCMatcher, using the evaluation loop inherited
 * from AbstractValidator. initExperiment assigns the prefix, pairs and model range and calls
 * init(). runExperiment sets English stemming and passes the one-entry matcher list to
 * doComputationForGroup, and main calls them in that order.
 */
package matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import matching.matchers.EDOCMatcher;
import matching.virtualdoc.VirtualDocParams;

/**
 * Class to evaluate Edoc scores using the Birth Certificate data set.
 */
public class ValidatorBirthCertificate extends AbstractValidator {
    /**
     * Initializes the experiment.
     */
    @Override
    public void initExperiment() {
        prefix = "./models (birth)/";
        
        // Entries run from pair01.txt to pair36.txt, the same 36 files as in
        // SearchValidatorBirthCertificate.
        this.pairs = new ArrayList<>();
        this.pairs.add("pair01.txt");
        this.pairs.add("pair02.txt");
        this.pairs.add("pair03.txt");
        this.pairs.add("pair04.txt");
        this.pairs.add("pair05.txt");
        this.pairs.add("pair06.txt");
        this.pairs.add("pair07.txt");
        this.pairs.add("pair08.txt");
        this.pairs.add("pair09.txt");
        this.pairs.add("pair10.txt");
        this.pairs.add("pair11.txt");
        this.pairs.add("pair12.txt");
        this.pairs.add("pair13.txt");
        this.pairs.add("pair14.txt");
        this.pairs.add("pair15.txt");
        this.pairs.add("pair16.txt");
        this.pairs.add("pair17.txt");
        this.pairs.add("pair18.txt");
        this.pairs.add("pair19.txt");
        this.pairs.add("pair20.txt");
        this.pairs.add("pair21.txt");
        this.pairs.add("pair22.txt");
        this.pairs.add("pair23.txt");
        this.pairs.add("pair24.txt");
        this.pairs.add("pair25.txt");
        this.pairs.add("pair26.txt");
        this.pairs.add("pair27.txt");
        this.pairs.add("pair28.txt");
        this.pairs.add("pair29.txt");
        this.pairs.add("pair30.txt");
        this.pairs.add("pair31.txt");
        this.pairs.add("pair32.txt");
        this.pairs.add("pair33.txt");
        this.pairs.add("pair34.txt");
        this.pairs.add("pair35.txt");
        this.pairs.add("pair36.txt");
        
        this.fromModel = 0;
        // The range is 0 to 36, the list size, so every pair file is included.
        this.toModel = this.pairs.size();
        init();
    }
    
    /**
     * Runs the experiment.
     */
    public void runExperiment() {
        List<Class> matchers = new ArrayList<>();
        
        // These are static fields, so the English stemming set here stays in force for the rest of
        // the process.
        VirtualDocParams.stemmingLanguage = "english";
        VirtualDocParams.useStemming = true;
        
        matchers.add(EDOCMatcher.class);
                
        // These are the same group arguments as the Admission matcher run, and 36 equals the
        // number of pair files.
        doComputationForGroup(1, 36, matchers);
    }
    
    /**
     * Main method of ValidatorBirthCertificate class instance.
     */
    public static void main(String[] args) throws IOException {
        ValidatorBirthCertificate eval = new ValidatorBirthCertificate();
        eval.initExperiment();
        eval.runExperiment();
    }
}
