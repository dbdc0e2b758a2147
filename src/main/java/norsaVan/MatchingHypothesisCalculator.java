/*
 * Scores how similar two annotated activity labels are. cov counts which of the action, business
 * object and additional parts a label fills, and sim_c compares one part pair with Lin relatedness
 * and a substring fallback. sim_l adds the three part scores, divides by the larger coverage and
 * caches the result per label pair in the single instance from getInstance.
 */
package norsaVan;

import java.util.Map;
import java.util.TreeMap;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.SemanticLanguage;

import norsaVan.dataModel.AnnotatedActivity;

public class MatchingHypothesisCalculator
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MatchingHypothesisCalculator calculator = null;
	
	/**
	 * Keyed by the two labels joined with a hyphen; sim_l stores each pair in one order only and
	 * looks up both orders.
	 */
	private Map<String, Double> simCache = new TreeMap<String, Double>();
	
	int invokation = 0;
	
	public static MatchingHypothesisCalculator getInstance()
	{
		if (calculator == null)
		{	
			try {
				calculator = new MatchingHypothesisCalculator();
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		return calculator;
	}

	private MatchingHypothesisCalculator()
	{	
	}
	
	
	public int cov(AnnotatedActivity l)
	{
		if (!l.getAction().equals("") && l.getBo().equals("") && l.getAdd().equals(""))
		{
			return 1;
		}
		
		// Action plus exactly one of business object and additional part: the XOR is true only
		// when one of them is empty.
		if (!l.getAction().equals("") && (l.getBo().equals("") ^ l.getAdd().equals("")))
		{
			return 2;
		}
		
		if (!l.getAction().equals("") && !l.getBo().equals("") && !l.getAdd().equals(""))
		{
			return 3;
		}
		
		// Reached only when the action is empty, whatever the other parts hold.
		if (!"".equals(l.getLabel()))
		{
			System.err.println("Activity without action: " + l.getLabel());
		}
		
		return -1;
	}
	
	public double sim_c(AnnotatedActivity l1, AnnotatedActivity l2, AnnotationType type)
	{
		String c1 = null, c2 = null;
		
		switch(type)
		{
			case Action:
				c1 = l1.getAction();
				c2 = l2.getAction();
				break;
			case BObject:
				c1 = l1.getBo();
				c2 = l2.getBo();
				break;
			case Additional:
				c1 = l1.getAdd();
				c2 = l2.getAdd();
				break;
			default:
				c1 = "";
				c2 = "";
				break;
		}	
		
		if (c1.equals("") && c2.equals(""))
		{
			return 0;
		}
		
		// Exactly one side empty: no relatedness is computed.
		if (c1.equals("") ^ c2.equals(""))
		{
			return 0;
		}
		
		if (!c1.equals("") && !c2.equals(""))
		{
			// use the sim measure of word relatedness: Lin's
			double sim =  SemanticLanguage.getWordRelatednessCalculator().linRelatedness(c1, c2); 
			
			if (sim == 0.0) {
				sim = 0.0;
			}
			
			if (sim > 1) 
			{				
				return 1.0; // clamp values above 1
			}
			
			// check if one string is a substring of the other one
			if (sim == 0)
			{
				// For a Lin relatedness of 0, a part contained in the other scores one over the
				// word count of the longer part, so 'order' inside 'purchase order' gives 1/2 =
				// 0.5.
				if (c1.contains(c2))
				{
					int words = c1.split(" ").length;
					return (1.0)/words;
				}
				
				if (c2.contains(c1))
				{
					int words = c2.split(" ").length;
					return (1.0)/words;
				}
			}


			return sim;
		}
		else
		{
			return 0;
		}					
	}
	
	
	/**
	 * Returns a cached score if either label order was computed before, so sim_l(a, b) and
	 * sim_l(b, a) agree.
	 */
	public double sim_l(AnnotatedActivity l1, AnnotatedActivity l2)
	{
		String sl1 = l1.getLabel();
		String sl2 = l2.getLabel();
		
		if (simCache.containsKey(sl1 + "-" + sl2))
		{
			return simCache.get(sl1 + "-" + sl2);
		}
				
		if (simCache.containsKey(sl2 + "-" + sl1))
		{
			return simCache.get(sl2 + "-" + sl1);
		}
		
		// The summed part scores are divided by the larger coverage. For example, parts 1.0, 0.5
		// and 0 with coverages 2 and 3 give 1.5/3 = 0.5. Two labels without an action have no
		// coverage (-1) and score 0, as two empty parts do in sim_c.
		int coverage = Math.max(cov(l1), cov(l2));
		double sim = coverage < 0 ? 0 : (sim_c(l1, l2, AnnotationType.Action) + sim_c(l1, l2, AnnotationType.BObject) + 
				sim_c(l1, l2, AnnotationType.Additional)) /
				coverage;
		
		// check if one string is a substring of the other one 
		if (sim == 0)
		{
			// Fallback for a zero score when a label holds only an action: if the other label
			// contains it, ignoring case, the score is one over the other label's word count, so
			// 'approve' inside 'Approve invoice' gives 0.5. The second check runs after this one
			// and can overwrite the value.
			if (cov(l1) == 1)
			{
				if (l2.getLabel().toLowerCase().contains(l1.getLabel().toLowerCase()))
				{
					int words = l2.getLabel().split(" ").length;
					sim = (1.0)/words;
				}	
			}
			
			if (cov(l2) == 1)
			{
				if (l1.getLabel().toLowerCase().contains(l2.getLabel().toLowerCase()))
				{
					int words = l1.getLabel().split(" ").length;
					sim = (1.0)/words;
				}
			}
		}
		
		
		if (!simCache.containsKey(sl1 + "-" + sl2) && !simCache.containsKey(sl2 + "-" + sl1)) 
		{
			simCache.put(sl1 + "-" + sl2, sim);
		}
		
		return sim;
	}

}
