/*
 * Reads a line-oriented text model by scanning forward to keywords. It fills fields for the
 * workflow header, roles, resources and role groups, then one container per process holding its
 * activities, triggers, conditions and the connections between them. parsePALFile must run first,
 * because identifyRootProcess, getPTNetOfWorkflow and getGraphOfWorkflow all read the processes
 * map it fills. Each process becomes a place/transition net whose transitions are its activities,
 * triggers and conditions. Every other non-empty process is then spliced into the root net in
 * place of the transition labelled with its name. A counter shared across all these nets hands out
 * unique node and arc ids.
 */
package nl.rennovo.tm.is.protos;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.ptnet.Arc;
import nl.rennovo.tm.is.ptnet.Node;
import nl.rennovo.tm.is.ptnet.PTNet;
import nl.rennovo.tm.is.ptnet.Place;
import nl.rennovo.tm.is.ptnet.Transition;

public class PALParser {

	/**
	 * Holds one process as parallel lists: entry i of each description, instruction or label list
	 * belongs to the name at index i of its matching name list. The actTo and trigTo maps are
	 * keyed by activity or trigger index and hold indexes into the docs, applications, archives or
	 * parser-wide roles lists. An index is -1 when indexOf did not find the referenced name.
	 * nodeConnections maps a source name (activity, trigger or condition) to the names of its
	 * targets.
	 */
	private class ProcessContainer {
		public String name = "";
		public String description = "";
		public String instruction = "";
		public List<String> docs = new ArrayList<String>();
		public List<String> docDescriptions = new ArrayList<String>();
		public List<String> docInstructions = new ArrayList<String>();
		public List<String> docLabels = new ArrayList<String>();
		public List<String> applications = new ArrayList<String>();
		public List<String> applicationDescriptions = new ArrayList<String>();
		public List<String> applicationInstructions = new ArrayList<String>();
		public List<String> applicationLabels = new ArrayList<String>();
		public List<String> archives = new ArrayList<String>();
		public List<String> archiveDescriptions = new ArrayList<String>();
		public List<String> archiveInstructions = new ArrayList<String>();
		public List<String> activities = new ArrayList<String>();
		public List<String> activityDescriptions = new ArrayList<String>();
		public List<String> activityInstructions = new ArrayList<String>();
		public Map<Integer, List<Integer>> actToRoles = new HashMap<Integer, List<Integer>>();
		public Map<Integer, List<Integer>> actToDocs = new HashMap<Integer, List<Integer>>();
		public Map<Integer, List<Integer>> actToApplications = new HashMap<Integer, List<Integer>>();
		public Map<Integer, List<Integer>> actToArchives = new HashMap<Integer, List<Integer>>();
		public List<String> trigger = new ArrayList<String>();
		public List<String> triggerDescriptions = new ArrayList<String>();
		public List<String> triggerInstructions = new ArrayList<String>();
		public Map<Integer, List<Integer>> trigToApplications = new HashMap<Integer, List<Integer>>();
		public List<String> conditions = new ArrayList<String>();
		public List<String> conditionDescriptions = new ArrayList<String>();
		public List<String> conditionInstructions = new ArrayList<String>();
		public Map<String, List<String>> nodeConnections = new HashMap<String, List<String>>();
	}

	/**
	 * Matches a backslash followed by exactly three digits, the escape form that replaceAsciiCodes
	 * turns into one character.
	 */
	private static Pattern asciiPattern = Pattern.compile("\\\\\\d{3}");
	/**
	 * The reluctant quantifier makes each tag match on its own, so text between two tags survives
	 * instead of being swallowed from the first < to the last >.
	 */
	private static Pattern htmlPattern = Pattern.compile("<.*?>|&nbsp;");
	private String workflowName = "";
	private String workflowDescription = "";
	private String workflowInstructions = "";
	private String workflowOwner = "";
	private String workflowResponsible = "";
	private List<String> roles = new ArrayList<String>();
	private List<String> roleDescriptions = new ArrayList<String>();
	private List<String> roleInstructions = new ArrayList<String>();
	private List<String> roleGroups = new ArrayList<String>();
	private List<String> roleGroupDescriptions = new ArrayList<String>();
	private List<String> roleGroupInstructions = new ArrayList<String>();
	private List<String> resources = new ArrayList<String>();
	private List<String> resourceDescriptions = new ArrayList<String>();
	private List<String> resourceInstructions = new ArrayList<String>();
	/**
	 * Keyed by the cleaned process name, so a later process with the same name replaces the
	 * earlier entry.
	 */
	private Map<String, ProcessContainer> processes = new HashMap<String, ProcessContainer>();
	
	/**
	 * Incremented before use, so the first id handed out is 1; ids keep rising across every net
	 * built by this instance.
	 */
	private int freshId = 0;

	/**
	 * Opens the file and delegates. Any exception, including a missing file, is printed and
	 * swallowed, so the caller cannot tell failure from an empty model.
	 */
	public void parsePALFile(String fileName) {
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			this.parsePALFile(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parsePALFile(File file) {
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			this.parsePALFile(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each readTillKeyword call consumes every line up to and including the first line containing
	 * its key, so these calls must follow the order of sections in the file. At end of input a
	 * helper returns null and the next method call on it throws. The catch below then keeps
	 * whatever was parsed so far. The reader is not closed here.
	 */
	public void parsePALFile(BufferedReader in) {
		try {
			// Read PAL model until the first process starts
			this.readTillKeyword(in, "WORKFLOW");
			this.workflowName = this.cleanString(this.readTillKeyword(in, "NAME"), "NAME");
			this.readTillKeyword(in, "*)");
			this.workflowDescription = this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION");
			this.workflowInstructions = this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"),
					"WORKINSTRUCTIONS");
			// The owner line is optional: when the next non-blank line lacks PROCESSOWNER, that
			// line is taken to be the RESPONSIBLE line itself.
			String ownerObject = this.readNextLine(in);
			if (ownerObject.contains("PROCESSOWNER")) {
				this.workflowOwner = this.cleanString(ownerObject, "PROCESSOWNER");
				this.workflowResponsible = this.cleanString(this.readTillKeyword(in, "RESPONSIBLE"), "RESPONSIBLE");
			} else {
				this.workflowResponsible = this.cleanString(ownerObject, "RESPONSIBLE");
			}
			this.readTillKeyword(in, "ROLE");
			// Read with plain readLine rather than readNextLine, so an empty line directly after
			// the ROLE line means there are no roles and the parser jumps to HIERARCHY.
			String role = in.readLine();
			if (!role.isEmpty()) {
				// A role block is its name line, then DESCRIPTION, WORKINSTRUCTIONS and COST, then
				// an optional REVISIONCOMMENT. The next non-blank line is either another role or
				// the HIERARCHY line that ends the list.
				while (!role.contains("HIERARCHY")) {
					role = this.cleanString(role);
					this.roles.add(role);
					// With unique names, indexOf returns the index just appended, so this add
					// appends and keeps the description list parallel to roles.
					this.roleDescriptions.add(this.roles.indexOf(role),
							this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
					this.roleInstructions.add(this.roles.indexOf(role),
							this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
					this.readTillKeyword(in, "COST");
					role = this.readNextLine(in);
					if (role.contains("REVISIONCOMMENT")) {
						role = this.readNextLine(in);
					}
				}
			} else {
				this.readTillKeyword(in, "HIERARCHY");
			}
			this.readTillKeyword(in, "DRAWING");
			this.readTillKeyword(in, "RESOURCE");
			// Same empty-line test as for roles; each resource block ends at REVISIONCOMMENT and
			// the list ends at a line containing GROUP.
			String resource = in.readLine();
			if (!resource.isEmpty()) {
				while (!resource.contains("GROUP")) {
					resource = this.cleanString(resource);
					this.resources.add(resource);
					this.resourceDescriptions.add(this.resources.indexOf(resource),
							this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
					this.resourceInstructions.add(this.resources.indexOf(resource),
							this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
					this.readTillKeyword(in, "REVISIONCOMMENT");
					resource = this.readNextLine(in);
				}
			} else {
				this.readTillKeyword(in, "GROUP");
			}
			// There is no else branch: when this line is empty, the PROCESS search below does the
			// skipping.
			String roleGroup = in.readLine();
			if (!roleGroup.isEmpty()) {
				while (!roleGroup.contains("PROCESS")) {
					roleGroup = this.cleanString(roleGroup);
					this.roleGroups.add(roleGroup);
					this.roleGroupDescriptions.add(this.roleGroups.indexOf(roleGroup),
							this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
					this.roleGroupInstructions.add(this.roleGroups.indexOf(roleGroup),
							this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
					this.readTillKeyword(in, "METADATA");
					roleGroup = this.readNextLine(in);
					if (roleGroup.contains("REVISIONCOMMENT")) {
						roleGroup = this.readNextLine(in);
					}
				}
			}

			// Parse all processes
			String processName = this.readTillKeyword(in, "PROCESS");
			// readTillKeyword returns null once no further PROCESS line exists, which ends the
			// loop.
			while (processName != null) {
				this.readTillKeyword(in, "*)");
				ProcessContainer process = new ProcessContainer();
				process.name = this.cleanString(processName, "PROCESS");
				// Stored before its fields are filled; the container is filled through the same
				// reference afterwards.
				this.processes.put(process.name, process);
				process.description = this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION");
				process.instruction = this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS");
				this.readTillKeyword(in, "METADATA");
				// Parse documents and applications
				String object = this.readNextLine(in);
				if (object.contains("REVISIONCOMMENT")) {
					object = this.readNextLine(in);
				}
				while (!object.contains("ARCHIVE")) {
					if (object.contains("DOCUMENT")) {
						object = this.cleanString(object, "DOCUMENT");
						process.docs.add(object);
						process.docDescriptions.add(process.docs.indexOf(object),
								this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
						process.docInstructions.add(process.docs.indexOf(object),
								this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
						process.docLabels.add(process.docs.indexOf(object),
								this.cleanString(this.readTillKeyword(in, "LABEL"), "LABEL"));
					} else if (object.contains("APPLICATION")) {
						object = this.cleanString(object, "APPLICATION");
						process.applications.add(object);
						process.applicationDescriptions.add(process.applications.indexOf(object),
								this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
						process.applicationInstructions.add(process.applications.indexOf(object),
								this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
						process.applicationLabels.add(process.applications.indexOf(object),
								this.cleanString(this.readTillKeyword(in, "LABEL"), "LABEL"));
					}
					object = this.readNextLine(in);
					if (object.contains("REVISIONCOMMENT")) {
						object = this.readNextLine(in);
					}
				}
				// Parse archives
				object = this.readNextLine(in);
				while (!object.contains("ACTIVITY")) {

					object = this.cleanString(object);
					process.archives.add(object);
					process.archiveDescriptions.add(process.archives.indexOf(object),
							this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
					process.archiveInstructions.add(process.archives.indexOf(object),
							this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
					this.readTillKeyword(in, "SEQUENCE");
					object = this.readNextLine(in);
					if (object.contains("REVISIONCOMMENT")) {
						object = this.readNextLine(in);
					}

				}
				// Parse activities
				String act = in.readLine();

				if (!act.isEmpty()) {
					while (!act.contains("TRIGGER")) {
						String applicationObject;
						act = this.cleanString(act);
						process.activities.add(act);
						process.activityDescriptions.add(process.activities.indexOf(act),
								this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
						process.activityInstructions.add(process.activities.indexOf(act),
								this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
						// The application reference is reduced to a bare name and then looked up
						// in this process's own applications list.
						applicationObject = this.cleanString(this.readTillKeyword(in, "APPLICATION"), "APPLICATION");
						applicationObject = this.cleanApplicationString(applicationObject);
						if (!applicationObject.isEmpty()) {
							this.addToListMap(process.actToApplications, process.activities.indexOf(act),
									process.applications.indexOf(applicationObject));
						}
						// Both the ROLE and RESPONSIBLE entries of an activity go into the same
						// actToRoles list, as indexes into the parser-wide roles list.
						String roleObject = this.cleanString(this.readTillKeyword(in, "ROLE"), "ROLE");
						roleObject = this.cleanRoleString(roleObject);
						if (!roleObject.isEmpty()) {
							this.addToListMap(process.actToRoles, process.activities.indexOf(act),
									this.roles.indexOf(roleObject));
						}
						roleObject = this.cleanString(this.readTillKeyword(in, "RESPONSIBLE"), "RESPONSIBLE");
						roleObject = this.cleanRoleString(roleObject);
						if (!roleObject.isEmpty()) {
							this.addToListMap(process.actToRoles, process.activities.indexOf(act),
									this.roles.indexOf(roleObject));
						}
						String dataObject = this.cleanString(this.readTillKeyword(in, "DATA"), "DATA");
						dataObject = this.cleanDataString(dataObject);
						if (!dataObject.isEmpty()) {
							this.addToListMap(process.actToDocs, process.activities.indexOf(act),
									process.docs.indexOf(dataObject));
						}
						// Each further non-blank line is one more data item, until a line that
						// still contains OUT after DATA is removed ends the list.
						dataObject = this.readNextLine(in);
						while (true) {
							dataObject = this.cleanString(dataObject, "DATA");
							if (dataObject.contains("OUT")) {
								break;
							}
							dataObject = this.cleanDataString(dataObject);
							this.addToListMap(process.actToDocs, process.activities.indexOf(act),
									process.docs.indexOf(dataObject));
							dataObject = this.readNextLine(in);
						}
						// Each line containing DESCRIPTION starts one outgoing connection. Its
						// target is taken from the METADATA line when that line holds
						// DISTRIBUTION, otherwise from the first non-blank line after
						// REVISIONCOMMENT.
						String outObject = dataObject;
						while (outObject.contains("DESCRIPTION")) {
							String target = this.readTillKeyword(in, "METADATA");
							if (target.contains("DISTRIBUTION")) {
								target = this.cleanString(target);
							} else {
								this.readTillKeyword(in, "REVISIONCOMMENT");
								target = this.cleanString(this.readNextLine(in));
							}
							target = this.cleanActRefString(target);
							this.addToMapList(process.nodeConnections, act, target);
							outObject = this.readNextLine(in);
						}
						String archiveObject = this.cleanString(this.readTillKeyword(in, "ARCHIVE"), "ARCHIVE");
						// Each DESCRIPTION entry links the archive named on the first line after
						// its WORKINSTRUCTIONS.
						while (archiveObject.contains("DESCRIPTION")) {
							this.readTillKeyword(in, "WORKINSTRUCTIONS");
							String target = this.cleanString(this.readNextLine(in));
							target = this.cleanActRefString(target);
							this.addToListMap(process.actToArchives, process.activities.indexOf(act),
									process.archives.indexOf(target));
							archiveObject = this.readNextLine(in);
						}
						// An activity block ends at SEQUENCE; the next non-blank line is another
						// activity or the TRIGGER line.
						this.readTillKeyword(in, "SEQUENCE");
						act = this.readNextLine(in);
						if (act.contains("REVISIONCOMMENT")) {
							act = this.readNextLine(in);
						}
					}
				} else {
					this.readTillKeyword(in, "TRIGGER");
				}
				// Parse trigger
				String trig = this.readNextLine(in);
				if (!trig.isEmpty()) {
					while (!trig.contains("CONDITION")) {
						String applicationObject;
						trig = this.cleanString(trig);
						process.trigger.add(trig);
						// The first non-blank line after a trigger name is discarded. The second
						// decides whether outgoing connections follow, and they come before the
						// trigger's description.
						String outObject = this.readNextLine(in);
						outObject = this.readNextLine(in);
						while (outObject.contains("DESCRIPTION")) {
							String target = this.readTillKeyword(in, "METADATA");
							if (target.contains("DISTRIBUTION")) {
								target = this.cleanString(target);
							} else {
								this.readTillKeyword(in, "REVISIONCOMMENT");
								target = this.cleanString(this.readNextLine(in));
							}
							target = this.cleanActRefString(target);
							this.addToMapList(process.nodeConnections, trig, target);
							outObject = this.readNextLine(in);
						}

						// Description and instructions are looked up only after the connections,
						// because in a trigger block they follow them.
						process.triggerDescriptions.add(process.trigger.indexOf(trig),
								this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
						process.triggerInstructions.add(process.trigger.indexOf(trig),
								this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
						applicationObject = this.cleanString(this.readTillKeyword(in, "APPLICATION"), "APPLICATION");
						applicationObject = this.cleanApplicationString(applicationObject);
						if (!applicationObject.isEmpty()) {
							this.addToListMap(process.trigToApplications, process.trigger.indexOf(trig),
									process.applications.indexOf(applicationObject));
						}
						this.readTillKeyword(in, "SEQUENCE");
						trig = this.readNextLine(in);
						if (trig.contains("REVISIONCOMMENT")) {
							trig = this.readNextLine(in);
						}

					}
				} else {
					this.readTillKeyword(in, "CONDITION");
				}
				// Parse conditions
				String cond = this.readNextLine(in);
				if (!cond.isEmpty()) {
					while (!cond.contains("DRAWING")) {
						cond = this.cleanString(cond);
						process.conditions.add(cond);
						process.conditionDescriptions.add(process.conditions.indexOf(cond),
								this.cleanString(this.readTillKeyword(in, "DESCRIPTION"), "DESCRIPTION"));
						process.conditionInstructions.add(process.conditions.indexOf(cond),
								this.cleanString(this.readTillKeyword(in, "WORKINSTRUCTIONS"), "WORKINSTRUCTIONS"));
						// The OUT line itself is tested, so a DESCRIPTION on that same line
						// already opens the first connection.
						String outObject = this.readTillKeyword(in, "OUT");
						while (outObject.contains("DESCRIPTION")) {
							String target = this.readTillKeyword(in, "METADATA");
							if (target.contains("DISTRIBUTION")) {
								target = this.cleanString(target);
							} else {
								this.readTillKeyword(in, "REVISIONCOMMENT");
								target = this.cleanString(this.readNextLine(in));
							}
							target = this.cleanActRefString(target);
							this.addToMapList(process.nodeConnections, cond, target);
							outObject = this.readNextLine(in);
						}
						this.readTillKeyword(in, "TERM");
						cond = this.readNextLine(in);
					}
				} else {
					this.readTillKeyword(in, "DRAWING");
				}
				// Skip the remainder of the process
				this.readTillKeyword(in, "END");
				processName = this.readTillKeyword(in, "PROCESS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the list on first use of a key; duplicate values and -1 indexes are kept as given.
	 */
	private void addToListMap(Map<Integer, List<Integer>> listMap, int key, int value) {
		if (!listMap.containsKey(key)) {
			listMap.put(key, new ArrayList<Integer>());
		}
		listMap.get(key).add(value);
	}

	/**
	 * Returns the first line containing key as a substring, so a line holding a longer word that
	 * includes key also matches. All lines before it are lost, and null is returned at end of
	 * input.
	 */
	private String readTillKeyword(BufferedReader in, String key) throws IOException {
		String result = null;
		while (((result = in.readLine()) != null) && (result.contains(key) == false));
		return result;
	}

	/**
	 * Skips only zero-length lines; a line of spaces is returned as is. Returns null at end of
	 * input.
	 */
	private String readNextLine(BufferedReader in) throws IOException {
		String result = null;
		while (((result = in.readLine()) != null) && result.isEmpty());
		return result;
	}

	/**
	 * Example: "$Proc.Review DISTRIBUTION x" loses the $, keeps the text after the first dot
	 * ("Review DISTRIBUTION x"), is cut before DISTRIBUTION and trimmed, giving "Review".
	 */
	private String cleanActRefString(String actRef) {
		actRef = actRef.replace("$", "");
		if (actRef.contains(".")) {
			actRef = actRef.substring(actRef.indexOf(".") + 1, actRef.length());
		}
		if (actRef.contains("DISTRIBUTION")) {
			actRef = actRef.substring(0, actRef.indexOf("DISTRIBUTION"));
		}
		if (actRef.contains("METADATA")) {
			actRef = actRef.substring(0, actRef.indexOf("METADATA"));
		}
		return actRef.trim();
	}

	/**
	 * Example: "POST($Proc.Mailer)" becomes "Proc.Mailer" after POST, $ and the brackets are
	 * removed, then "Mailer" after the first dot. Every space is removed last.
	 */
	private String cleanApplicationString(String application) {
		application = application.replace("POST", "");
		application = application.replace("$", "");
		application = application.replace("(", "");
		application = application.replace(")", "");
		if (application.contains(".")) {
			application = application.substring(application.indexOf(".") + 1, application.length());
		}
		application = application.replace(" ", "");
		return application;
	}

	/**
	 * The cut ends one character before "=", which drops the single space in "Clerk = x" and gives
	 * "Clerk".
	 */
	private String cleanRoleString(String role) {
		if (role.contains("=")) {
			role = role.substring(0, role.indexOf("=") - 1);
		}
		return role;
	}

	/**
	 * Removes these markers wherever they occur in the text, not only at its ends.
	 */
	private String cleanDataString(String data) {
		data = data.replace("MANDATORY", "");
		data = data.replace("CREATED", "");
		data = data.replace("DELETED", "");
		data = data.replace("CHANGED", "");
		return data;
	}

	/**
	 * Removes every occurrence of key, not just a leading one, before the general cleanup.
	 */
	private String cleanString(String s, String key) {
		s = s.replace(key, "");
		s = this.cleanString(s);
		return s;
	}

	/**
	 * Order of steps: drop quotes, cut the first "(*" through the first "*)", turn tags and &nbsp;
	 * into spaces, cut at DBID, trim, then decode escapes. Example: "\"Check\" (* x *) DBID 7"
	 * becomes "Check  DBID 7", then "Check  ", then "Check".
	 */
	private String cleanString(String s) {
		s = s.replace("\"", "");
		if (s.contains("(*") && s.contains("*)")) {
			s = s.substring(0, s.indexOf("(*")) + s.substring(s.indexOf("*)") + 2, s.length());
		}
		s = htmlPattern.matcher(s).replaceAll(" ");
		if (s.contains("DBID")) {
			s = s.substring(0, s.indexOf("DBID"));
		}
		s = s.trim();
		s = this.replaceAsciiCodes(s);
		return s;
	}

	/**
	 * The matcher walks the original text while replacements go into s. Because replace
	 * substitutes every occurrence, a repeated code is fully handled on its first find. Example:
	 * \065 becomes the character with code 65, "A".
	 */
	private String replaceAsciiCodes(String s) {
		Matcher matcher = asciiPattern.matcher(s);
		while (matcher.find()) {
			s = s.replace(matcher.group(),
					String.valueOf((char) Integer.valueOf(matcher.group().substring(1, 4)).intValue()));
		}
		return s;
	}

	/**
	 * String-keyed twin of addToListMap: creates the list on first use and keeps duplicates.
	 */
	private void addToMapList(Map<String, List<String>> mapList, String key, String value) {
		if (!mapList.containsKey(key)) {
			mapList.put(key, new ArrayList<String>());
		}
		mapList.get(key).add(value);
	}

	/**
	 * Returns the first process, in HashMap order, whose name is no activity of any process,
	 * itself included; the inner loop always checks all processes. If every name is an activity it
	 * falls back to the first key, and an empty map makes next() throw NoSuchElementException.
	 */
	public String identifyRootProcess() {
		for (String p1 : this.processes.keySet()) {
			boolean found = false;
			for (String p2 : this.processes.keySet()) {
				found |= this.processes.get(p2).activities.contains(p1);
			}
			if (!found) {
				return p1;
			}
		}
		return this.processes.keySet().iterator().next();
	}

	/**
	 * Ids are prefixed a, t or c by kind, and nodes are later located by label. Example: a
	 * condition C with targets A and B gets one place p with arcs C→p, p→A and p→B, so only one of
	 * them proceeds. An activity X with the same targets gets a separate place per target, so both
	 * are enabled.
	 */
	private PTNet getPTNetOfProcess(String process) {
		PTNet pn = new PTNet();
		ProcessContainer pc = this.processes.get(process);
		for (String s : pc.activities) {
			Transition t = new Transition("a" + this.getFreshId(), s);
			pn.addTransition(t);
		}
		for (String s : pc.trigger) {
			Transition t = new Transition("t" + this.getFreshId(), s);
			pn.addTransition(t);
		}
		for (String s : pc.conditions) {
			Transition t = new Transition("c" + this.getFreshId(), s);
			pn.addTransition(t);
		}
		for (String s1 : pc.nodeConnections.keySet()) {
			Node src = pn.findTransitionByLabel(s1);
			if (pc.conditions.contains(s1)) {
				Place p = new Place("p" + this.getFreshId());
				pn.addPlace(p);
				this.connectTwoPNNodes(pn, src, p);
				src = p;
			}
			for (String s2 : pc.nodeConnections.get(s1)) {
				Node tar = pn.findTransitionByLabel(s2);
				this.connectTwoPNNodes(pn, src, tar);
			}
		}
		return pn;
	}
	
	/**
	 * Pre-increment: the returned value is already stored in the counter.
	 */
	private int getFreshId() {
		this.freshId++;
		return this.freshId;
	}

	/**
	 * A place/transition pair gets a direct arc, two places get a "helper transition" between
	 * them, and two transitions get a fresh place between them. A null node, or any other node
	 * type, adds nothing.
	 */
	private void connectTwoPNNodes(PTNet pn, Node src, Node tar) {
		if (src instanceof Place && tar instanceof Transition || src instanceof Transition && tar instanceof Place) {
			Arc a = new Arc("e" + this.getFreshId(), src, tar);
			pn.addArc(a);
		}
		if (src instanceof Place && tar instanceof Place) {
			Transition t = new Transition("t" + this.getFreshId(), "helper transition");
			pn.addTransition(t);
			this.connectTwoPNNodes(pn, src, t);
			this.connectTwoPNNodes(pn, t, tar);
		}
		if (src instanceof Transition && tar instanceof Transition) {
			Place p = new Place("p" + this.getFreshId());
			pn.addPlace(p);
			this.connectTwoPNNodes(pn, src, p);
			this.connectTwoPNNodes(pn, p, tar);
		}
	}

	/**
	 * Processes with no activities, triggers or conditions are not spliced, so their transition
	 * stays in the root net. The entry and exit sets are taken before the init and final places
	 * are added. Any entry that is a place is reached from init through a helper transition.
	 */
	public PTNet getPTNetOfWorkflow() {
		String root = this.identifyRootProcess();
		PTNet rootPn = this.getPTNetOfProcess(root);
		for (String process : this.processes.keySet()) {
			if (process.equals(root)) {
				continue;
			}
			ProcessContainer pc = this.processes.get(process);
			if (pc.activities.isEmpty() && pc.trigger.isEmpty() && pc.conditions.isEmpty()) {
				continue;
			}
			PTNet pn = this.getPTNetOfProcess(process);
			this.applyTransitionRefinement(rootPn, pn, process);
		}
		// A node with no arcs lands in both sets, so it is linked from init and to final.
		Set<Node> in = getInOfNet(rootPn);
		Set<Node> out = getOutOfNet(rootPn);
		Place i = new Place("p" + this.getFreshId(), "init");
		Place o = new Place("p" + this.getFreshId(), "final");
		rootPn.addPlace(i);
		rootPn.addPlace(o);
		for (Node n : in) {
			this.connectTwoPNNodes(rootPn, i, n);
		}
		for (Node n : out) {
			this.connectTwoPNNodes(rootPn, n, o);
		}
		return rootPn;
	}
	
	/**
	 * Entry nodes are those with an empty pre-set; nodes are never added to pn by this scan.
	 */
	private Set<Node> getInOfNet(PTNet pn) {
		Set<Node> in = new HashSet<Node>();
		for (Node n : pn.nodes()) {
			if (pn.getPre(n).isEmpty()) {
				in.add(n);
			}
		}
		return in;
	}

	private Set<Node> getOutOfNet(PTNet pn) {
		Set<Node> out = new HashSet<Node>();
		for (Node n : pn.nodes()) {
			if (pn.getPost(n).isEmpty()) {
				out.add(n);
			}
		}
		return out;
	}
	
	/**
	 * Copies all sub-net nodes and arcs into root, then finds the transition labelled with the
	 * process name. Each of its pre-set nodes is linked to each sub-net entry, and each sub-net
	 * exit to each post-set node. Example: p1→T→p2 with sub-net A→q→B gives arcs p1→A and B→p2,
	 * then T and its arcs go.
	 */
	private void applyTransitionRefinement(PTNet root, PTNet pn, String process) {
		for (Transition t : pn.transitions()) {
			root.addTransition(t);
		}
		for (Place p : pn.places()) {
			root.addPlace(p);
		}
		for (Arc a : pn.arcs()) {
			root.addArc(a);
		}
		Transition t = root.findTransitionByLabel(process);
		Set<Node> in = getInOfNet(pn);
		Set<Node> out = getOutOfNet(pn);
		// The links use T's pre- and post-sets, so they must be made before T's arcs are deleted
		// below.
		for (Node n1 : root.getPre(t)) {
			for (Node n2 : in) {
				this.connectTwoPNNodes(root, n1, n2);
			}
		}
		for (Node n1 : out) {
			for (Node n2 : root.getPost(t)) {
				this.connectTwoPNNodes(root, n1, n2);
			}
		}
		// Arcs are collected first so that none is removed while root.arcs() is being iterated.
		Set<Arc> toDelete = new HashSet<Arc>();
		for (Arc a : root.arcs()) {
			if (a.getSource().equals(t) || a.getTarget().equals(t)) {
				toDelete.add(a);
			}
		}
		for (Arc a : toDelete) {
			root.removeArc(a);
		}
		root.removeTransition(t);
	}

	/**
	 * Each call rebuilds the whole workflow net from the parsed containers, using fresh ids.
	 */
	public Graph getGraphOfWorkflow() {
		return new Graph(this.getPTNetOfWorkflow());
	}
}
