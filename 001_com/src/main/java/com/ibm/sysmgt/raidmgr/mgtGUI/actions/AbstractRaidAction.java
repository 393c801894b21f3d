/*
 * Base class for the GUI's actions. It builds the name, tooltip, mnemonic and icons from localized
 * resource keys. The addTo overloads install the action into menus, popups and toolbars: each
 * container creates the plain item through its superAdd, and then this class decorates that item.
 * actionPerformed either opens help or calls doAction, which runs on the calling thread or on a
 * new lower-priority thread. doAction passes any Throwable to one static handler shared by all
 * actions and calls finallyImpl afterwards. Help mode is on whenever a help provider has been set.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.ibis.IbisToolBar;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public abstract class AbstractRaidAction extends AbstractAction
{
    //---Constants
    public static final String MNEMONIC_KEY="JCRMMnemonicKey";
    public static final String ACCELERATOR_KEY="JCRMAcceleratorKey";
	public static final String LARGE_ICON = "LargeIcon";
    
    //---Statics
    protected static final JCRMImageIcon helpIcon = JCRMImageIcon.getIcon("s_info.gif");
    protected static final JCRMImageIcon blankIcon = JCRMImageIcon.getIcon("blank.gif");
    
    //---Members
    private static ThrowableHandlerIF throwableHandler = new DialogThrowableHandler();    
    /**
     * False by default, so doAction runs on the thread that delivered the event.
     */
    private boolean runAsynchronously;
    /**
     * When this is false, CompositeRaidAction leaves the action out of the submenus and toolbar
     * buttons it builds.
     */
    private boolean validInContext = true;
	private HelpProviderIntf helpProvider;
	
    
    //---Methods
    //---Constructors
    public AbstractRaidAction()
    {}
    
    public AbstractRaidAction(String name)
    {
        super(JCRMUtil.getNLSString(name));
    }
    
    public AbstractRaidAction(String name, String iconLabel)
    {
        this(name, iconLabel, iconLabel);
    }
    
    public AbstractRaidAction(String name, Object[] fmtArgs, String iconLabel)
    {
        // The name is a localized pattern filled with fmtArgs, and the one icon label is used for
        // both the small and the large icon.
        super(JCRMUtil.makeNLSString(name, fmtArgs));
        putValue(this.SMALL_ICON, JCRMImageIcon.getIcon(iconLabel));
		putValue(this.LARGE_ICON, JCRMImageIcon.getIcon(iconLabel));
    }
    
    public AbstractRaidAction(String name, String smallIconLabel, String largeIconLabel)
    {
        super(JCRMUtil.getNLSString(name));
        putValue(this.SMALL_ICON, JCRMImageIcon.getIcon(smallIconLabel));
		putValue(this.LARGE_ICON, JCRMImageIcon.getIcon(largeIconLabel));
    }
        
    //---AbstractAction overrides
    public final void actionPerformed(final ActionEvent e)
    {
		// Help applies only with a provider and a non-empty help context. The base getHelpContext
		// returns "", so a subclass must override it to get help behaviour, and the override must
		// not return null because length() is called on the result.
		if(isInHelpMode() && getHelpContext().length() > 0)
			helpProvider.activateHelp(HelpSystem.getURLFromID(getHelpContext()));
        else if (!runAsynchronously)
            doAction(e);
        else
        {
            // Each asynchronous invocation gets its own new thread. doAction's Throwable handling
            // and finallyImpl then run on that thread, not on the one that delivered the event.
            Thread t = new Thread(
                new Runnable()
                {
                    public void run()
                    {
                        doAction(e);
                    }
                }
                );
            t.setPriority(Thread.NORM_PRIORITY - 1);
            t.start();
        }
    }
    
    protected abstract void actionPerformedImpl(final ActionEvent e) throws Exception;
    
    //---Mutators
    public void setAsynchronous(boolean runAsynchronously)
    {
        this.runAsynchronously = runAsynchronously;
    }
    
    public void setMnemonic(String key)
    {
        // Takes the first character of the localized text, so that text must be non-empty. addTo
        // later casts the stored value back to Character.
        putValue(MNEMONIC_KEY, new Character(JCRMUtil.getNLSString(key).charAt(0)));
    }
    
    public void setToolTipText(String key)
    {
        putValue(SHORT_DESCRIPTION, JCRMUtil.getNLSString(key));
    }
    
    public static void setDefaultExceptionHandler(ThrowableHandlerIF handler)
    {
        // Rejecting null here keeps handleThrowable from ever calling through a null handler.
        if (handler == null)
            throw new NullPointerException("Default throwable handler cannot be null");
        
        throwableHandler = handler;
    }
    
    public JMenuItem addTo(JCRMMenu menu)
    {
    	// The menu's superAdd builds the plain JMenuItem from this action. The mnemonic,
    	// accelerator and icon are then applied from the custom keys. In help mode the item shows
    	// the help icon if enabled and the blank icon otherwise.
    	JMenuItem mi = menu.superAdd(this);
		
        if(getValue(MNEMONIC_KEY) != null)
            mi.setMnemonic(((Character)getValue(MNEMONIC_KEY)).charValue());
		
        if(getValue(ACCELERATOR_KEY) != null)
            mi.setAccelerator((KeyStroke)getValue(ACCELERATOR_KEY));
		
        if (isInHelpMode())
            mi.setIcon(isEnabled() ? helpIcon : blankIcon);
        else if(getValue(Action.SMALL_ICON) != null)
            mi.setIcon((Icon)getValue(Action.SMALL_ICON));
        return mi;
    }
    
    public JMenuItem addTo(JCRMPopupMenu popup)
    {
        // Same decoration as the menu version, except that popup items get no accelerator.
        JMenuItem mi = popup.superAdd(this);
        if(getValue(MNEMONIC_KEY) != null)
            mi.setMnemonic(((Character)getValue(MNEMONIC_KEY)).charValue());
        if (isInHelpMode())
            mi.setIcon(isEnabled() ? helpIcon : blankIcon);
        else if(getValue(Action.SMALL_ICON) != null)
            mi.setIcon((Icon)getValue(Action.SMALL_ICON));
        return mi;
    }
    
    public Object addTo(JCRMToolBar tb)
    {
        // Toolbar buttons get 2-pixel margins and a tooltip that falls back to the action name.
        // The large icon is applied and the text is cleared, so the button shows only the icon.
        JButton b = tb.superAdd(this);
        b.setMargin(new Insets(2,2,2,2));
        if (getValue(SHORT_DESCRIPTION) != null)
            b.setToolTipText((String)getValue(SHORT_DESCRIPTION));
        else
            b.setToolTipText((String)getValue(Action.NAME));
            
		if(getValue(LARGE_ICON) != null)
			b.setIcon((Icon)getValue(LARGE_ICON));
            
        b.setText(null);
            
        return b;
    }
    
    public Object addTo(IbisToolBar ibtb)
    {
        // Ibis toolbars receive the button exactly as their superAdd builds it, with no decoration
        // here.
        return ibtb.superAdd(this);
    }
    
    //---Utility methods
    private void doAction(final ActionEvent e)
    {
        try
        {
            // Throwables of every kind are caught, so a failing action never propagates out of
            // actionPerformed or out of the worker thread.
            this.actionPerformedImpl(e);
        }
        catch (Throwable t)
        {
            this.handleThrowable(t);
        }
        finally
        {
            // Runs after success and failure alike, and after the handler's dialog has returned.
            this.finallyImpl();
        }
    }
    
    /**
     * Hook for subclasses, called once at the end of each invocation.
     */
    protected void finallyImpl()
    {
    }
    
    protected void handleThrowable(Throwable t)
    {
        // Exception is tested first, then the specific Error types. Any other Throwable goes to
        // handleOtherError after a cast to Error.
        if (t instanceof Exception)
            throwableHandler.handleException((Exception)t);
        else if (t instanceof OutOfMemoryError)
            throwableHandler.handleOutOfMemoryError((OutOfMemoryError)t);
        else if (t instanceof ExceptionInInitializerError)
            throwableHandler.handleExceptionInInitializerError((ExceptionInInitializerError)t);
        else if (t instanceof NoClassDefFoundError)
            throwableHandler.handleNoClassDefFoundError((NoClassDefFoundError)t);
        else if (t instanceof UnsatisfiedLinkError)
            throwableHandler.handleUnsatisfiedLinkError((UnsatisfiedLinkError)t);
        else if (t instanceof StackOverflowError)
            throwableHandler.handleStackOverflowError((StackOverflowError)t);
        else
            throwableHandler.handleOtherError((Error)t);
    }

    public boolean isValidInContext()
    {
        return validInContext;
    }
    
    protected void setValidInContext(boolean b)
    {
        this.validInContext = b;
    }
	
	public void setHelpProvider(HelpProviderIntf aProvider)
	{
		helpProvider = aProvider;
	}
	
	protected String getHelpContext()
	{
		// The empty default means an action opens no help even when help mode is on.
		return "";
	}
	
	protected boolean isInHelpMode()
	{
		return helpProvider != null;
	}
}
