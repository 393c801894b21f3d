/*
 * Serves CIM association requests for RAID objects. Associators, associatorNames, references and
 * referenceNames each pass the request to an abstract helper that a subclass implements. The
 * helper returns full CIMInstances. The property-returning calls filter each instance, while the
 * name-returning calls turn each instance into an object path. Create, delete, set and query calls
 * log and then throw CIM_ERR_NOT_SUPPORTED. getInstance builds an association instance only from
 * the Antecedent and Dependent keys of the requested path.
 */
package com.ibm.sysmgt.raidmgr.cim.provider.association;

import com.ibm.sysmgt.raidmgr.cim.provider.RAIDProvider;
import com.sun.wbem.cim.CIMClass;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.provider20.AssociatorProvider;
import com.sun.wbem.provider20.InstanceProvider;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public abstract class RAIDAssociatorProviderBase
	extends RAIDProvider
	implements AssociatorProvider, InstanceProvider
{
	
	/**
	 * Static, so every subclass writes to this one writer, which is set up once when the class is
	 * initialised.
	 */
	protected static PrintWriter	associationLog = setupLog( "RAIDAssociationProvider.log");
	
	public RAIDAssociatorProviderBase( String logHeader, String CIMCreationClassName )
	{
		super( logHeader );
		// This runs after the field initialiser, so the "NULL" default is always replaced by the
		// class name passed in.
		CIM_CREATION_CLASS_NAME = CIMCreationClassName;
	}

	/*
	 *	AssociatorProvider methods
	 */
	
	public Vector associators( CIMObjectPath op, CIMObjectPath ops, String assocClass, 
			String resultClass, String role, boolean includeQualifiers, 
		    boolean includeClassOrigin, String propertyList[] ) throws CIMException {
		   
		associationLog.println( logHeader + "associators()" );
		
		// The helper gives back complete instances, and narrowing them to the caller's property
		// list happens only in this loop.
		Vector	associatorInstances = associatorHelper( op, ops, assocClass, resultClass, role);
		Vector	returnInstances = new Vector();
		Enumeration e = associatorInstances.elements();
	
		while (e.hasMoreElements() ) {
			CIMInstance tempInst = (CIMInstance) e.nextElement();
			// The instance returned by filterProperties replaces the helper's instance, so the
			// caller receives the filtered form.
			tempInst = tempInst.filterProperties( propertyList, includeQualifiers, includeClassOrigin );
			returnInstances.addElement( tempInst );
		} // end while
        
		return	returnInstances;
	}
	
	public Vector associatorNames( CIMObjectPath op, CIMObjectPath ops, 
			String assocClass, String resultClass, String role) throws CIMException {
		   
		associationLog.println( logHeader + "associatorNames()" );
		Vector	associatorInstances = associatorHelper( op, ops, assocClass, resultClass, role);
		Vector	returnNames = new Vector();
		Enumeration e = associatorInstances.elements();
	
		while (e.hasMoreElements() ) {
			CIMInstance tempInst = (CIMInstance) e.nextElement();
			// The path takes the class name and keys from the instance, but the namespace from ops
			// rather than from op.
			CIMObjectPath returnPath = new CIMObjectPath( tempInst.getClassName(), ops.getNameSpace() );
			returnPath.setKeys( tempInst.getKeyValuePairs() );
			returnNames.addElement( returnPath );
		} // end while
        
		return	returnNames;	
	}
	
    /**
     * Subclasses return a Vector whose elements must all be CIMInstance, because both callers cast
     * each element. A role that the source object does not play may produce an empty Vector
     * instead of an error.
     */
    protected abstract Vector associatorHelper( CIMObjectPath op, CIMObjectPath ops, 
    		String assocClass, String resultClass, String role) throws CIMException;

    
    /*
     *	ReferenceProvider methods
     */
    public Vector references( CIMObjectPath op, CIMObjectPath ops, String role, boolean includeQualifiers,
		    boolean includeClassOrigin, String propertyList[] ) throws CIMException {

		associationLog.println( logHeader + "references()" );
		
		// This follows the associators pattern, but the helper yields the association instances
		// themselves rather than the objects at the far end.
		Vector	referenceInstances = referenceHelper( op, ops, role );
		Vector	returnInstances = new Vector();
		Enumeration e = referenceInstances.elements();

		while (e.hasMoreElements() ) {
			CIMInstance tempInst = (CIMInstance) e.nextElement();
			tempInst = tempInst.filterProperties( propertyList, includeQualifiers, includeClassOrigin );
			returnInstances.addElement( tempInst );
		} // end while
        
		return	returnInstances;
    }


	public Vector referenceNames( CIMObjectPath op, CIMObjectPath ops, String role) throws CIMException {
		   
		associationLog.println( logHeader + "referenceNames()" );

		Vector	referenceInstances = referenceHelper( op, ops, role );
		Vector	returnNames = new Vector();
		Enumeration e = referenceInstances.elements();
	
		while (e.hasMoreElements() ) {
			CIMInstance tempInst = (CIMInstance) e.nextElement();
			// Reference names are built the same way as associator names: class and keys come from
			// the instance, and the namespace comes from ops.
			CIMObjectPath returnPath = new CIMObjectPath( tempInst.getClassName(), ops.getNameSpace() );
			returnPath.setKeys( tempInst.getKeyValuePairs() );
			returnNames.addElement( returnPath );
		} // end while
        
		return	returnNames;	
	}

	
	/**
	 * Subclasses return the association instances that touch ops, narrowed by role. The same
	 * CIMInstance casting rule applies as for associatorHelper.
	 */
	protected abstract Vector referenceHelper( CIMObjectPath op, CIMObjectPath ops, 
			String role) throws CIMException;
    
    
    /*
     * InstanceProvider methods
     */
    
	public CIMObjectPath createInstance( CIMObjectPath op, CIMInstance inst) throws CIMException {
		associationLog.println( logHeader + "createInstance()" );
		// Association instances are derived from the RAID configuration, so they cannot be created
		// through CIM.
		throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
	}
	
	public void deleteInstance( CIMObjectPath op ) throws CIMException {
		associationLog.println( logHeader + "deleteInstance()" );
		throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );			
	}

	/**
	 * Subclasses must supply both overloads, since the base class gives no enumeration of its own.
	 */
	abstract public Vector enumInstances(CIMObjectPath op, boolean deepInheritance, CIMClass cc) throws CIMException;
	abstract public Vector enumInstances(CIMObjectPath op, boolean deepInheritance, CIMClass cc, boolean includeQualifiers) throws CIMException;
	
    public Vector  execQuery( CIMObjectPath cop, String query, int queryLanguage, CIMClass cc ) throws CIMException {
        associationLog.println( logHeader + "execQuery()" );
        throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
    }
    
    public CIMInstance getInstance( CIMObjectPath op, CIMClass cc, boolean includeQualifiers ) throws CIMException {
    	// The class check below is case-insensitive and does not trim, so trailing spaces in the
    	// object name lead to CIM_ERR_NOT_SUPPORTED.
    	associationLog.println( logHeader + "getInstance(" + op.getObjectName() + ")" );
    	// op is used for object name, paths for Antecedent and Dependent
    	// this ensures that an instance is not read on a subclass of the class being tested for
        if( !op.getObjectName().equalsIgnoreCase(CIM_CREATION_CLASS_NAME) )	{
        	associationLog.println( logHeader + "Does not provide instances of class " + op.getObjectName() );
        	throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
        } // end if
        
        CIMObjectPath	antecedent	=(CIMObjectPath) getKeyValue( op, ANTECEDENT );
        CIMObjectPath	dependent	=(CIMObjectPath) getKeyValue( op, DEPENDENT );
        
        
        // The instance is filled directly from the keys of op, with no lookup against the RAID
        // system. Each key value must be a CIMObjectPath, or the cast fails.
        CIMInstance returnedInstance = cc.newInstance();
        returnedInstance.setProperty( ANTECEDENT, new CIMValue( ( CIMObjectPath ) getKeyValue( op, ANTECEDENT ) ) );
        returnedInstance.setProperty( DEPENDENT, new CIMValue( ( CIMObjectPath ) getKeyValue( op, DEPENDENT ) ) );
        return returnedInstance;
        
    }
    
	public void setInstance( CIMObjectPath op, CIMInstance ci) throws CIMException {
		associationLog.println( logHeader + "setInstance()" );
		throw new CIMException( "CIM_ERR_NOT_SUPPORTED" );
	}
    
	
	
    
    /**
     * This holds the association class name given to the constructor. getInstance and the subclass
     * enumerations compare incoming object names against it.
     */
    public	String					CIM_CREATION_CLASS_NAME	= "NULL";
    
    /**
     * These serve both as the key and property names of the association and as the role names that
     * subclass helpers accept.
     */
    public static final String ANTECEDENT="Antecedent";
    public static final String DEPENDENT="Dependent";
    


}
