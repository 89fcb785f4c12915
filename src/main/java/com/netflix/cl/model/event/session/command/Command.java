/*
 * Base for session commands: each constructor call passes a shared context type, computed once
 * when the class initializes via SelectProfileCommand.decryptString, to addContextType.
 */
package com.netflix.cl.model.event.session.command;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.event.session.Session;

public abstract class Command extends Session implements Exclusive {
  static String commandContextType = "";


  public static void initContextType(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initContextType(false);
    commandContextType = SelectProfileCommand.decryptString("");
  }

  
  static {
    initContextType(false);
  }
  
 
  
  
  public Command(){
    super();
    addContextType(commandContextType);
  }
}
