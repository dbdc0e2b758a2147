/*
 * Reads PNML through SAX callbacks: startElement opens a place or transition and flags a name or
 * marking, characters gathers text, and endElement stores the name, marking or attribute and adds
 * the finished node to the PTNet. Arc ids are only collected and joined to their nodes once the
 * whole document is read.
 */
package nl.rennovo.tm.is.ptnet;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a PTNet from the PNML that PTNet.exportToPNML writes: places with an initial marking,
 * transitions, their names as name/text (PROM) or name/value (PNK), toolspecific attributes and
 * arcs. The suffix is appended to every id. Arcs are resolved at the end of the document.
 */
public class PTNetParser extends DefaultHandler
{
	/** The prefix the PROM export writes before a transition name. */
	private static final String PROM_PREFIX = ".\\n";

	private PTNet net;
	private String suffix;

	private StringBuilder text = new StringBuilder();
	private Node current;
	private boolean inName;
	private boolean inMarking;
	private String keyword;
	private String name;
	private int tokens;
	private List<String[]> arcs = new ArrayList<String[]>();

	public PTNetParser(PTNet net, String suffix)
	{
		this.net = net;
		this.suffix = suffix;
	}

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		// Cleared at every opening tag, so at a closing tag it holds only the text after the last
		// opening tag.
		text.setLength(0);
		if (qName.equals("place") || qName.equals("transition"))
		{
			String id = atts.getValue("id") + suffix;
			current = qName.equals("place") ? new Place(id) : new Transition(id, "");
			name = "";
			tokens = 0;
		} else if (qName.equals("arc"))
		{
			// Source and target get the same suffix as node ids so findNode can resolve them
			// later; an arc may come before its nodes.
			arcs.add(new String[] { atts.getValue("id") + suffix, atts.getValue("source") + suffix, atts.getValue("target") + suffix });
		} else if (qName.equals("name") && current != null)
		{
			inName = true;
		} else if (qName.equals("initialMarking") && current != null)
		{
			inMarking = true;
		} else if (qName.equals("attribute"))
		{
			keyword = atts.getValue("keyword");
		}
	}

	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
	{
		if (current == null)
			return;
		if (inName && (qName.equals("text") || qName.equals("value")))
		{
			name = text.toString();
			// The prefix, a dot and a literal backslash-n, is stripped from transition names only.
			if (current instanceof Transition && name.startsWith(PROM_PREFIX))
				name = name.substring(PROM_PREFIX.length());
		} else if (inMarking && qName.equals("value"))
		{
			// Integer.parseInt throws NumberFormatException if the trimmed marking is not a whole
			// number.
			tokens = Integer.parseInt(text.toString().trim());
		} else if (qName.equals("name"))
		{
			inName = false;
		} else if (qName.equals("initialMarking"))
		{
			inMarking = false;
		} else if (qName.equals("attribute") && keyword != null)
		{
			// Reached only inside a place or transition, since the method returns early while
			// current is null.
			net.setAttribute(current, keyword, text.toString());
			keyword = null;
		} else if (qName.equals("place") || qName.equals("transition"))
		{
			current.setName(name);
			if (current instanceof Place)
			{
				net.addPlace((Place) current);
				net.addMarking((Place) current, tokens);
			} else
			{
				net.addTransition((Transition) current);
			}
			current = null;
		}
	}

	public void endDocument()
	{
		for (String[] a : arcs)
		{
			Node source = net.findNode(a[1]);
			Node target = net.findNode(a[2]);
			if (source != null && target != null)
				net.addArc(new Arc(a[0], source, target));
		}
	}
}
