package com.ibm.nsi.dfactory;

import com.ibm.nsi.dfactory2.DFPackage;
import com.ibm.nsi.dfactory2.Diskette;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

// This class reads through the diskette information strings and builds up two lists:  A list of packages
// and then a list of disk images for each package.  These lists are used by other classes to display
// whatever types of data needs to be displayed.
class ListOfAllDiskettes implements Runnable {
    /**
     * Built from the info strings by run() and read by getPackageList(); nothing here removes
     * entries, so running run() a second time would append each diskette to its packages again.
     */
    private DisketteFactoryWindow dfw = null;
    private OutsideWindowInterface outsideWindow = null;
    private Vector disketteList = null;
    private Vector packageList = null;
    /**
     * Set true only as the last step of run(); the search window polls it from another thread, and
     * without volatile or locking the Java memory model does not promise it ever sees the change.
     */
    boolean listIsBuilt = false;

    ListOfAllDiskettes(DisketteFactoryWindow dfw, OutsideWindowInterface outsideWindow) {
	this.dfw = dfw;
	this.outsideWindow = outsideWindow;

	disketteList = new Vector();
	packageList = new Vector();

	listIsBuilt = false;

    };

    public void run() {
	if (0 > 30)
	    System.err.println("At start of ListOfAllDiskettes.run()");
	    
	// Every name in Categories needs a matching "_Packages" property, or the tokenizer gets null
	// and throws a NullPointerException.
	StringTokenizer categoryList= new StringTokenizer(dfw.dfh2.categoryInformationStrings.getProperty("Categories"), ",");

	while (categoryList.hasMoreTokens()) {
	    String currentCategory = categoryList.nextToken().trim();

	    StringTokenizer packageListForACategory = new StringTokenizer(dfw.dfh2.categoryInformationStrings.getProperty(currentCategory+ "_Packages"), ",");

	    while (packageListForACategory.hasMoreTokens()) {
		String currentPackageName = packageListForACategory.nextToken().trim();

		// The test ignores case, so "all_x" is skipped as well as "ALL_x".
		if (currentPackageName.toUpperCase().startsWith("ALL_")) {
		    // Packages that start with ALL_ get no entry.
		} else {
		    // Create an entry for this package, (although if we have already created it, we will not create
		    // another.)
		    addThisPackageToListIfNotAlreadyThere(new DFPackage(currentPackageName,
							dfw.dfh2.packageAndDisketteInfoStringsLS.getString(currentPackageName+"_Title")), packageList);
		}
	    }
	}

	// For every package in packageList, go through and add every disk image in that package to that
	// diskette list.  First create an entry if that disk image hasn't been used by another package.
	DFPackage currentPackage = null;
	Diskette currentDiskette = null;

	// packageList is already sorted and holds each name once, so a package reached from several
	// categories is scanned here only once.
	Enumeration enumList = packageList.elements();
	while (enumList.hasMoreElements()) {
	    currentPackage = (DFPackage)enumList.nextElement();

	    // Disk images of HEADER packages are not tracked.
	    String packageType = dfw.dfh2.packageInformationStrings.getProperty(currentPackage.name+"_Type");
	    // A package with no "_Type" property is treated like any non-HEADER package.
	    if (packageType != null && packageType.toUpperCase().equals("HEADER")){

	    } else {
		// A non-HEADER package with no "_Diskettes" property throws a NullPointerException here.
		StringTokenizer disketteListForAPackage = new StringTokenizer(dfw.dfh2.packageInformationStrings.getProperty(currentPackage.name+"_Diskettes"), ",");
		while (disketteListForAPackage.hasMoreTokens()) {
		    // When running from CD 1, only TYPE1 images are added to the list.
		    String exeInstructions = "";

		    String currentDiskImageName = disketteListForAPackage.nextToken().trim();

		    // Every listed image needs an "_Image_Exe" property; on CD 1 a missing one throws when
		    // it is upper-cased below.
		    exeInstructions = dfw.dfh2.disketteInformationStrings.getProperty(currentDiskImageName+"_Image_Exe");

		    if ((dfw.cdWeAreRunningFrom == 1) && (!exeInstructions.toUpperCase().equals("TYPE1"))) {

		    } else {
			// Both links are added, package to diskette and diskette to package, so the two lists
			// always mirror each other; pickTheRightPackage counts package size from the first
			// one.
			currentDiskette = seeIfDisketteAlreadyExists(currentDiskImageName);
			currentPackage.disketteList.addElement(currentDiskette);
			currentDiskette.packageList.addElement(currentPackage);
		    }
		}
	    }
	}

	listIsBuilt = true;

	if (0 > 30)
	    System.err.println("At end   of ListOfAllDiskettes.run()");

    };

    /**
     * Keeps aListToCheck in ascending String.compareTo order with unique names. That order is case
     * sensitive: "Zip" sorts before "apps". Used both to build packageList and to build each
     * search result.
     */
    private void addThisPackageToListIfNotAlreadyThere(DFPackage thisPackage, Vector aListToCheck) {
	if (0 > 30)
	    System.err.println("At start of ListOfAllDiskettes.addThisPackageToListIfNotAlreadyThere ('"+thisPackage.name+"')");

	Enumeration pkgList = null;
	DFPackage currentPackage = null;

	// Because our list has to be in alphabetical order (so the whole list will come out sorted), when we go through our
	// list to compare not only do we have to see if we already have this name in our list, but we also
	// have to find the place where our name belongs.  If no name in the list is bigger than ours,
	// our name will be added to the end of the list.
	boolean nameFound = false;
	int indexToTryAt = 0;

	pkgList = aListToCheck.elements();
	// Stops at the first name that matches or that sorts after the new one, so the cost is linear
	// in the list length.
	while (!nameFound && pkgList.hasMoreElements()) {
	    currentPackage = (DFPackage)pkgList.nextElement();

	    if ( thisPackage.name.equals(currentPackage.name) ) {
		nameFound = true; // don't add it to list again, already there!
	    } else if ( thisPackage.name.compareTo(currentPackage.name) < 0) {
		aListToCheck.insertElementAt(thisPackage, indexToTryAt);  // insert name HERE in list
		nameFound = true;
	    }

	    // Moves forward even after an insert, but by then nameFound has ended the loop, so the
	    // extra step does no harm.
	    indexToTryAt++;
	}

	// We are at the end of the list.
	if (!nameFound) {
	    // Also covers the empty list, where indexToTryAt is still 0.
	    aListToCheck.insertElementAt(thisPackage, indexToTryAt);  // insert name HERE in list
	}

	if (0 > 30)
	    System.err.println("At end   of ListOfAllDiskettes.addThisPackageToListIfNotAlreadyThere ('"+thisPackage.name+"')");
    };

    // See if this disketteImageName is already being keep track of, if it is, we will
    // return from this routine just that Diskette, else we will add it to our list and
    // return that new diskEntry to the caller.
    private Diskette seeIfDisketteAlreadyExists(String disketteImageName) {
	if (0 > 30)
	    System.err.println("At start of ListOfAllDiskettes.seeIfDisketteAlreadyExists ('"+disketteImageName+"')");

	Enumeration disList = null;
	Diskette currentDiskette = null;
	Diskette returnValue = null;

	// Because our list has to be in alphabetical order (so the whole list will come out sorted), when we go through our
	// list to compare not only do we have to see if we already have this name in our list, but we also
	// have to find the place where our name belongs.  If no name in the list is bigger than ours,
	// our name will be added to the end of the list.
	boolean nameFound = false;
	int indexToTryAt = 0;

	disList = disketteList.elements();
	while (!nameFound && disList.hasMoreElements()) {
	    currentDiskette = (Diskette)disList.nextElement();

	    // Same sorted insert as for packages, except this one returns the shared Diskette, so each
	    // image name maps to exactly one object.
	    if ( disketteImageName.equals(currentDiskette.imageName) ) {
		nameFound = true; // don't add it to list again, already there!

		returnValue = currentDiskette;
	    } else if ( disketteImageName.compareTo(currentDiskette.imageName) < 0) {
		// A title is looked up only when a new Diskette is made; a missing "_Title" key fails
		// here, inside the search loop.
		currentDiskette = new Diskette(disketteImageName,
					       dfw.dfh2.packageAndDisketteInfoStringsLS.getString(disketteImageName+"_Title"));
		disketteList.insertElementAt(currentDiskette, indexToTryAt);  // insert name HERE in list
		nameFound = true;

		returnValue = currentDiskette;
	    }

	    indexToTryAt++;
	}

	// We are at the end of the list.
	if (!nameFound) {
	    currentDiskette = new Diskette(disketteImageName,
					   dfw.dfh2.packageAndDisketteInfoStringsLS.getString(disketteImageName+"_Title"));
	    disketteList.insertElementAt(currentDiskette, indexToTryAt);  // insert name HERE in list

	    returnValue = currentDiskette;
	}

	if (0 > 30)
	    System.err.println("At end   of ListOfAllDiskettes.seeIfDisketteAlreadyExists ('"+disketteImageName+"'), returnValue = '"+returnValue.imageName+"'");

	return returnValue;
    };


    // Given a search criteria, this routines goes through the diskette list and sees if any words in the diskette's title
    // match.  If so, we will add a pointer to a package this diskette is in to packageListToReturn.  If there is more than
    // one package a diskette is in, a package whose title matches the keywords is preferred, otherwise the
    // package with the most diskettes is used.  Returns null if no diskette matched.
    Vector getPackageList(String searchCriteria, boolean andNotOr) {
	// Each diskette's matched flag is reset before it is tested, so after this call it shows only
	// the result of this search.
	Vector packageListToReturn = new Vector();
	Diskette currentDiskette = null;
	boolean noMatchFound = true;

	Enumeration enumList = disketteList.elements();
	while (enumList.hasMoreElements()) {
	    currentDiskette = (Diskette)enumList.nextElement();

	    currentDiskette.matched = false;

	    if (thisTitleMatchesTheSearchCriteria(currentDiskette.lowerCaseTitle, searchCriteria, andNotOr)) {
		noMatchFound = false;

		// We matched, now we need to know what package we want to show to the user.  We will add this
		// package to our packageListToReturn list only IF it isn't already on that list.
		addThePackageThisDisketteIsInToTheList(currentDiskette, searchCriteria, andNotOr, packageListToReturn);

		currentDiskette.matched = true;
	    }
	}

	// null, not an empty Vector, is how a search with no hits is reported; callers test for null.
	if (noMatchFound)
	    packageListToReturn = null;

	return packageListToReturn;
    };

    /**
     * Plain substring test, not whole words: "net" matches a title containing "network". Both
     * strings must already be lower case. With AND, criteria that are only whitespace give no
     * tokens and match every title; with OR they match nothing.
     */
    private boolean thisTitleMatchesTheSearchCriteria(String lowerCaseTitleString, String lowerCaseSearchCriteria, boolean andNotOr) {
	boolean matches = false;
	boolean keepLooking = true;
	String keyword = "";

	StringTokenizer st = new StringTokenizer(lowerCaseSearchCriteria);
	if (andNotOr) {
	    while (keepLooking && st.hasMoreTokens()) {
		keyword = st.nextToken();
		keyword = keyword.trim();
		if (lowerCaseTitleString.indexOf(keyword) != -1) {

		} else {
		    keepLooking = false;
		}
	    }

	    // keepLooking is still true only if no keyword was missing.
	    if (keepLooking) {
		matches = true;
	    }

	} else {
	    while (keepLooking && st.hasMoreTokens()) {
		keyword = st.nextToken();
		keyword = keyword.trim();
		if (lowerCaseTitleString.indexOf(keyword) != -1) {
		    matches = true;
		    keepLooking = false;
		}
	    }
	}

	return matches;
    };

    private void addThePackageThisDisketteIsInToTheList(Diskette packageContainingThisDiskette, String searchCriteria, boolean andNotOr, Vector packageListThatWillBeReturnedToCallingRoutine) {
	DFPackage packageToAddToList = null;

	// We always want to add a package that has keywords in the title, so run the package list of this
	// particular diskette name to see if any single package has a title name that matches the
	// searchCriteria string.  If it doesn't, we will add the biggest package otherwise.  If
	// there are two packages that have the same number of diskettes in them, we'll just add the first
	// one that comes up during the search.
	packageToAddToList = pickTheRightPackage(packageContainingThisDiskette.packageList, searchCriteria, andNotOr);

	addThisPackageToListIfNotAlreadyThere(packageToAddToList, packageListThatWillBeReturnedToCallingRoutine);
    }

    /**
     * With no title match, a package wins only if it is strictly larger than the best so far, so
     * the earliest one wins a tie. Starting at 0 means that if every candidate has no diskettes
     * the result is null, and addThisPackageToListIfNotAlreadyThere would then throw on the null
     * name.
     */
    private DFPackage pickTheRightPackage(Vector listOfPackagesToCheck, String searchCriteria, boolean andNotOr) {
	int sizeOfBiggestPackageSoFar = 0;
	DFPackage packageThatWeWantToReturn = null;
	DFPackage currentPackage = null;

	boolean keepLooking = true;
	
	Enumeration pkgEnum = listOfPackagesToCheck.elements();
	while (keepLooking && pkgEnum.hasMoreElements()) {
	    currentPackage = (DFPackage)pkgEnum.nextElement();

	    int sizeOfThisPackage = currentPackage.disketteList.size();
	    // First of all, check to see if this package has the keywords in the title, if so, we are done.
	    if (thisTitleMatchesTheSearchCriteria(currentPackage.lowerCaseTitle, searchCriteria, andNotOr)) {
		// We found the perfect candidate, leave the loop and use this package as the one we want
		keepLooking = false;
		packageThatWeWantToReturn = currentPackage;
	    } else if (sizeOfThisPackage > sizeOfBiggestPackageSoFar) {
		// Otherwise remember the package with the most diskettes.
		sizeOfBiggestPackageSoFar = sizeOfThisPackage;
		packageThatWeWantToReturn = currentPackage;
	    }
	}

	return packageThatWeWantToReturn;
    };

}
