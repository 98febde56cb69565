/*
 * Lists the stages of sign up, sign in and password reset, plus None.
 */
package tv.veldalin.app;

enum SignState {
    None,
    To_SignUp,
    To_SignIn,
    To_RstPwd,
    Waiting_SignUp,
    Waiting_SignIn,
    Waiting_RstPwd,
    SignUp_Finished,
    SignIn_Finished,
    RstPwd_Finished
}
