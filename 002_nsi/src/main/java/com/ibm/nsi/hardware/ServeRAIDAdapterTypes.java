package com.ibm.nsi.hardware;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Contains a list of all the ServeRAID adapters and a static method for mapping adapter types to their
 * name (which is globalized).
 *
 */
public class ServeRAIDAdapterTypes
{

	/**
	 * Zero is never matched by a case in getAdapterNameFromAdapterType, so it falls to the default
	 * and yields the unknown-adapter name.
	 */
	public static final long UNKNOWN_ADAPTER             = 0; // assume that if no ServeRAID data is present,
	//there is no ServeRAID adapter
	public static final long SERVERAID_I_COPPERHEAD      = 1;
	public static final long SERVERAID_II_COPPERHEAD     = 2;
	public static final long SERVERAID_II_NAVAJO_PLANER  = 3;
	public static final long SERVERAID_II_KIOWA_PLANER   = 4;
	public static final long SERVERAID_III_CLARINET      = 5;
	public static final long SERVERAID_III_CLARINET_LITE = 6;
	public static final long SERVERAID_IV_TROMBONE       = 7;
	public static final long SERVERAID_IV_MORPHEUS       = 8;
	public static final long SERVERAID_IV_MORPHEUS_LITE  = 9;
	public static final long SERVERAID_IV_NEO            = 10;
	public static final long SERVERAID_IV_NEO_LITE       = 11;
	public static final long SERVERAID_V_SARASOTA        = 12;
	public static final long SERVERAID_VI_MARCO          = 13;
	public static final long SERVERAID_VI_MARCO2         = 14;
	public static final long SERVERAID_VI_SEBRING        = 15;
	/**
	 * Value 16 has no constant here, so an adapter reporting 16 maps to the unknown name.
	 */
	public static final long SERVERAID_VII_KEYWEST       = 17;

	/**
	 * Returns a String name of the machine type that is passed in.  These string are globalized.
	 *
	 * @param adapterType  a long id, represented by this class's constants
	 * @return String describing which ServeRAID adapter it is
	 */
	public static String getAdapterNameFromAdapterType( final long adapterType )
	{
		// The bundle is looked up on every call, using the JVM default locale rather than a
		// caller-supplied one.
		final ResourceBundle rb = ResourceBundle.getBundle( "com/ibm/nsi/hardware/resources/LocaleSpecific/ServeRAID", Locale.getDefault() );

		String adapterName = null;

		// The id is narrowed to int before matching, so a long outside int range wraps and can
		// land on a case or on the default.
		switch( (int)adapterType )
		{
			case (int)ServeRAIDAdapterTypes.SERVERAID_I_COPPERHEAD:
				adapterName = rb.getString( "SERVERAID_I_COPPERHEAD" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_II_COPPERHEAD:
				adapterName = rb.getString( "SERVERAID_II_COPPERHEAD" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_II_NAVAJO_PLANER:
				adapterName = rb.getString( "SERVERAID_II_NAVAJO_PLANER" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_II_KIOWA_PLANER:
				adapterName = rb.getString( "SERVERAID_II_KIOWA_PLANER" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_III_CLARINET:
				adapterName = rb.getString( "SERVERAID_III_CLARINET" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_III_CLARINET_LITE:
				adapterName = rb.getString( "SERVERAID_III_CLARINET_LITE" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_IV_TROMBONE:
				adapterName = rb.getString( "SERVERAID_IV_TROMBONE" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_IV_MORPHEUS:
				adapterName = rb.getString( "SERVERAID_IV_MORPHEUS" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_IV_MORPHEUS_LITE:
				adapterName = rb.getString( "SERVERAID_IV_MORPHEUS_LITE" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_IV_NEO:
				adapterName = rb.getString( "SERVERAID_IV_NEO" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_IV_NEO_LITE:
				adapterName = rb.getString( "SERVERAID_IV_NEO_LITE" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_V_SARASOTA:
				adapterName = rb.getString( "SERVERAID_V_SARASOTA" );
				break;
			// Both MARCO ids share one resource key, so they always return the same display name.
			case (int)ServeRAIDAdapterTypes.SERVERAID_VI_MARCO:
				//SERVERAID_VI_MARCO2 = 14 is also the same name
			case (int)ServeRAIDAdapterTypes.SERVERAID_VI_MARCO2:
				adapterName = rb.getString( "SERVERAID_VI_MARCO" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_VI_SEBRING:
				adapterName = rb.getString( "SERVERAID_VI_SEBRING" );
				break;
			case (int)ServeRAIDAdapterTypes.SERVERAID_VII_KEYWEST:
				adapterName = rb.getString( "SERVERAID_VII_KEYWEST" );
				break;
			// Any id without a case, including 0 and -1 from getAdapterType, returns the generic
			// unknown name.
			default:
				adapterName = rb.getString( "UNKNOWN_SERVERAID" );
				break;
		}
		return adapterName;
	}

}
